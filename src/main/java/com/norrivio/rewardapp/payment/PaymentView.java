/*
 * Declares the view type that PaymentFragment implements and passes to PaymentPresenterImpl; it
 * has no members.
 */
package com.norrivio.rewardapp.payment;

public interface PaymentView {
}
