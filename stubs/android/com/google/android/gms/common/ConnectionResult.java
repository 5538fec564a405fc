package com.google.android.gms.common;

/**
 * Stand-in for Google Play services (not rebuilt): why a connection failed.
 */
public class ConnectionResult {
}
