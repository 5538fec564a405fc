package com.google.android.gms.common.internal;

/**
 * Stand-in for Google Play services (not rebuilt): argument checks.
 */
public final class c {
    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
