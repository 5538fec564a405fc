package com.vungle.publisher;

/**
 * Stand-in for the Vungle ad SDK (not served by a registry): how an ad is turned.
 */
public enum Orientation {
    matchVideo
}
