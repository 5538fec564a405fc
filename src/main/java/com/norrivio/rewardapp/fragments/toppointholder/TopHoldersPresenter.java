/*
 * Declares the two steps that set up and then fill the holders screen.
 */
package com.norrivio.rewardapp.fragments.toppointholder;

public interface TopHoldersPresenter {
    void setupView();
    void loadData();
}
