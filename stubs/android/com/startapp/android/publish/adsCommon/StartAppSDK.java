package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Stand-in for the StartApp ad SDK (not served by a registry): init is accepted and succeeds.
 */
public class StartAppSDK {
    static boolean initialized;

    public static void init(Context context, String appId, boolean returnAds) {
        initialized = true;
    }
}
