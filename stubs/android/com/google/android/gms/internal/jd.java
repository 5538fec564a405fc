package com.google.android.gms.internal;

import android.content.Context;

/**
 * Stand-in for Google Play services (not rebuilt): converts dp to pixels.
 */
public class jd {
    private static final jd instance = new jd();

    public static jd a() {
        return instance;
    }

    public int a(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
