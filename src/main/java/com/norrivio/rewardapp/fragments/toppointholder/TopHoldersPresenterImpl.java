/*
 * Forwards each presenter step straight to the view, setupView to setupAdapter and loadData to
 * fetchData, with no logic of its own.
 */
package com.norrivio.rewardapp.fragments.toppointholder;

public class TopHoldersPresenterImpl implements TopHoldersPresenter {

    TopHoldersView view;

    public TopHoldersPresenterImpl(TopHoldersView view) {
        this.view = view;
    }

    @Override
    public void setupView() {
        view.setupAdapter();
    }

    @Override
    public void loadData() {
        view.fetchData();
    }
}
