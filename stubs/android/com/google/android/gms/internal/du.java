package com.google.android.gms.internal;

/**
 * Stand-in for Google Play services (not rebuilt): the analytics delegate.
 */
public interface du {
}
