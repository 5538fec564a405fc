/*
 * Screen-side actions the presenter triggers: prepare the list, then load its data.
 */
package com.norrivio.rewardapp.fragments.toppointholder;

public interface TopHoldersView {
    void setupAdapter();

    void fetchData();
}
