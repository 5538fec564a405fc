package com.norrivio.rewardapp.utils;

import android.content.Context;
import android.provider.Settings;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.brimedor.app.AppController;

/**
 * AppUtils,Use for the application utility.
 */
public class AppUtils {
    public static String getAndroidId() {
        return Settings.Secure.getString(AppController.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void showAd(Context context){
        StartAppAd.showAd(context);
    }
}
