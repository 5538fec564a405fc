/*
 * Receives each new pair of numbers to display to the user.
 */
package com.norrivio.rewardapp.fragments.play;

public interface NumberView {
    void showNumbers(int firstNumber, int secondNumber);
}
