/*
 * Presenter contract for the referrals screen; it declares no methods.
 */
package com.norrivio.rewardapp.activity.referrals;

public interface ReferralsPresenter { }
