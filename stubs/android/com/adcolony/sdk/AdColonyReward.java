package com.adcolony.sdk;

/**
 * Stand-in for the AdColony ad SDK (not served by a registry): the reward of a watched ad.
 */
public class AdColonyReward {
    private final String zoneId;
    private final boolean success;

    AdColonyReward(String zoneId, boolean success) {
        this.zoneId = zoneId;
        this.success = success;
    }

    public boolean success() {
        return success;
    }
}
