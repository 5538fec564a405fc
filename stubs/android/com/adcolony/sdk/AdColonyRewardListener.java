package com.adcolony.sdk;

/**
 * Stand-in for the AdColony ad SDK (not served by a registry): receives rewards.
 */
public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
