/*
 * Application subclass that, on start, registers Crashlytics through Fabric, publishes itself in a
 * static field and loads two typefaces from assets. Screens read the typefaces through the static
 * getters.
 */
package com.norrivio.rewardapp.application;

import android.graphics.Typeface;

import com.crashlytics.android.Crashlytics;
import com.brimedor.app.AppController;

import io.fabric.sdk.android.Fabric;

public class app extends AppController {


    public static app instance;
    private static Typeface ubuntuTypeface, iconTypeface;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        instance = this;

        ubuntuTypeface = Typeface.createFromAsset(getAssets(), "Ubuntu-B.ttf");
        iconTypeface = Typeface.createFromAsset(getAssets(), "icomoon.ttf");
    }

    /**
     * Both getters return null until onCreate has run, because the fields are only filled there.
     */
    public static Typeface getUbuntuTypeface() {
        return ubuntuTypeface;
    }

    public static Typeface getIconTypeface() {
        return iconTypeface;
    }
}
