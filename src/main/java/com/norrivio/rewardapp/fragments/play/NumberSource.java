/*
 * Lets a caller ask for the next pair of numbers to show.
 */
package com.norrivio.rewardapp.fragments.play;

public interface NumberSource {
    void next();
}
