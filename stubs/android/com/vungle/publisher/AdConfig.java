package com.vungle.publisher;

/**
 * Stand-in for the Vungle ad SDK (not served by a registry): the ad settings.
 */
public class AdConfig {
    private boolean soundEnabled;
    private boolean backButtonImmediatelyEnabled;
    private Orientation orientation;

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public void setBackButtonImmediatelyEnabled(boolean enabled) {
        this.backButtonImmediatelyEnabled = enabled;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }
}
