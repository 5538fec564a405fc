package com.adcolony.sdk;

/**
 * Stand-in for the AdColony ad SDK (not served by a registry): answer to an ad request.
 */
public abstract class AdColonyInterstitialListener {
    public abstract void onRequestFilled(AdColonyInterstitial ad);

    public void onRequestNotFilled(AdColonyZone zone) {
    }
}
