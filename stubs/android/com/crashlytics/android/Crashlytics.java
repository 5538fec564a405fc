package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for Crashlytics (not served by a registry): a kit that reports nothing.
 */
public class Crashlytics extends Kit {
}
