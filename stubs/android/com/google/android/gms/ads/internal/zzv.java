package com.google.android.gms.ads.internal;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Stand-in for Google Play services (not rebuilt): sets a view's background.
 */
public class zzv {
    private static final zzv instance = new zzv();

    public static zzv zzcL() {
        return instance;
    }

    public void a(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
