/*
 * Produces pairs of random numbers for the addition game and pushes each pair to the NumberView it
 * was given.
 */
package com.norrivio.rewardapp.fragments.play;

import java.util.Random;

public class NumberGenerator implements NumberSource {

    int minFirst = 1;
    int maxFirst = 99;
    int minSecond = 100;
    int maxSecond = 999;
    boolean toggle;

    NumberView view;

    public NumberGenerator(NumberView view) {
        this.view = view;
    }

    // Alternates between a pair from the first range and a pair from the second range.
    @Override
    public void next() {
        // toggle starts false, so the first call shows a pair from 100 to 999, the next a pair
        // from 1 to 99, and so on alternately.
        if (toggle) {
            toggle = false;
            view.showNumbers(randomFirst(), randomFirst());
        } else {
            toggle = true;
            view.showNumbers(randomSecond(), randomSecond());
        }
    }

    private int randomFirst() {
        Random randomGenerator = new Random();
        // nextInt(99) gives 0 to 98; adding 1 gives 1 to 99.
        return randomGenerator.nextInt(maxFirst - minFirst + 1) + minFirst;
    }

    private int randomSecond() {
        Random randomGenerator = new Random();
        return randomGenerator.nextInt(maxSecond - minSecond + 1) + minSecond;
    }
}
