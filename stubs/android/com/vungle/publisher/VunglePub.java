package com.vungle.publisher;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Vungle ad SDK (not served by a registry). init succeeds for the placements it
 * is given; a placement given to init is playable, and playAd "plays" it at once, reporting its
 * start and a successful end to the event listeners.
 */
public class VunglePub {
    private static final VunglePub instance = new VunglePub();
    private final AdConfig globalAdConfig = new AdConfig();
    private final Set<String> placements = new HashSet<>();
    private final List<VungleAdEventListener> listeners = new ArrayList<>();

    public static VunglePub getInstance() {
        return instance;
    }

    public void init(Context context, String appId, String[] placementIds, VungleInitListener listener) {
        placements.addAll(Arrays.asList(placementIds));
        listener.onSuccess();
    }

    public AdConfig getGlobalAdConfig() {
        return globalAdConfig;
    }

    public boolean isAdPlayable(String placementId) {
        return placements.contains(placementId);
    }

    public void clearAndSetEventListeners(VungleAdEventListener... eventListeners) {
        listeners.clear();
        listeners.addAll(Arrays.asList(eventListeners));
    }

    public void clearEventListeners() {
        listeners.clear();
    }

    public void playAd(String placementId, AdConfig config) {
        for (VungleAdEventListener listener : new ArrayList<>(listeners)) {
            if (!isAdPlayable(placementId)) {
                listener.onUnableToPlayAd(placementId, "placement not initialized");
                continue;
            }
            listener.onAdStart(placementId);
            listener.onAdEnd(placementId, true, false);
        }
    }
}
