package com.adcolony.sdk;

/**
 * Stand-in for the AdColony ad SDK (not served by a registry): a filled ad; show() "plays" it at
 * once and reports the reward.
 */
public class AdColonyInterstitial {
    private final String zoneId;

    AdColonyInterstitial(String zoneId) {
        this.zoneId = zoneId;
    }

    public boolean show() {
        if (AdColony.rewardListener != null) {
            AdColony.rewardListener.onReward(new AdColonyReward(zoneId, true));
        }
        return true;
    }
}
