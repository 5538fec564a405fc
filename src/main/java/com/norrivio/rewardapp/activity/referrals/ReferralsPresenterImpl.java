/*
 * Presenter for the referrals screen that only stores the view it receives.
 */
package com.norrivio.rewardapp.activity.referrals;

public class ReferralsPresenterImpl implements ReferralsPresenter {

    private ReferralsView view;

    public ReferralsPresenterImpl(ReferralsView view) {
        this.view = view;
    }
}
