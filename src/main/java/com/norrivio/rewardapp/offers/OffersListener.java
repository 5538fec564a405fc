/*
 * Callback through which OfferLoader delivers the built offer list.
 */
package com.norrivio.rewardapp.offers;

import java.util.ArrayList;

public interface OffersListener {
    void onOffersLoaded(ArrayList<Offer> offers);
}
