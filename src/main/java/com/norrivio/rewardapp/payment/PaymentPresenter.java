/*
 * Declares the presenter type that PaymentFragment creates as a PaymentPresenterImpl; it has no
 * members.
 */
package com.norrivio.rewardapp.payment;

public interface PaymentPresenter {
}
