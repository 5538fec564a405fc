package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the StartApp ad SDK (not served by a registry): an interstitial "shows" at once
 * and closes, showing nothing.
 */
public class StartAppAd {
    public static void disableSplash() {
    }

    public static void showAd(Context context) {
        Log.i("StartAppAd", StartAppSDK.initialized ? "ad shown" : "ad skipped: SDK not initialized");
    }
}
