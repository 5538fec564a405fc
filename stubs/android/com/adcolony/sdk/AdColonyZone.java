package com.adcolony.sdk;

/**
 * Stand-in for the AdColony ad SDK (not served by a registry): an ad zone.
 */
public class AdColonyZone {
    private final String zoneId;

    AdColonyZone(String zoneId) {
        this.zoneId = zoneId;
    }
}
