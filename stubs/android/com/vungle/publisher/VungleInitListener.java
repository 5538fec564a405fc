package com.vungle.publisher;

/**
 * Stand-in for the Vungle ad SDK (not served by a registry): result of init.
 */
public interface VungleInitListener {
    void onSuccess();

    void onFailure(Throwable throwable);
}
