/*
 * Static helpers for reading the device's Android ID and for driving the StartApp ad SDK.
 */
package com.norrivio.rewardapp.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.brimedor.app.AppController;

/**
 * AppUtils,Use for the application utility.
 */
public class AppUtils {
    public static String getAndroidId() {
        // Reads through AppController's static context, so it works only after the application's
        // onCreate has run.
        return Settings.Secure.getString(AppController.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Readies the ad SDK for this screen, as SplashActivity does.
     */
    public static void setup(Activity activity) {
        StartAppSDK.init(activity, "YOUR_STARTAPP_APP_ID", false);
    }

    public static void showAd(Context context){
        // Shows an ad through the SDK's static helper, using the given context.
        StartAppAd.showAd(context);
    }
}
