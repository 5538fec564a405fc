/*
 * View contract that the referrals fragment implements; it declares no methods.
 */
package com.norrivio.rewardapp.activity.referrals;

public interface ReferralsView { }
