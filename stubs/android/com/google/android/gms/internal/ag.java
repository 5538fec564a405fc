package com.google.android.gms.internal;

/**
 * Stand-in for Google Play services (not rebuilt): a callback that a client answers with u().
 */
public interface ag {
    void u();
}
