package com.google.android.gms.internal;

/**
 * Stand-in for Google Play services (not rebuilt): marks ad classes.
 */
public @interface rb {
}
