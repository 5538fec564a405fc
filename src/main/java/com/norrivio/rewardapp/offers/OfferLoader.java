/*
 * Builds the fixed, in-memory list of offers and section headers that OffersFragment shows, and
 * hands it back through OffersListener. Nothing is fetched: loadOffers assembles the list and
 * delivers it synchronously.
 */
package com.norrivio.rewardapp.offers;

import com.norrivio.rewardapp.R;

import java.util.ArrayList;

public class OfferLoader {

    private OffersListener listener;

    public OfferLoader(OffersListener listener){
        this.listener = listener;
    }

    public void loadOffers() {
        ArrayList<Offer> offers = new ArrayList<>();

        // Order matters because OffersFragment switches on row position. This header is position
        // 0, the four app offers are 1 to 4, the video header is 5 and the videos are 6 to 9.
        // Headers carry an empty title and description, and offers carry an empty section.
        offers.add(createOffer("", "", 2, "APP Offers", 0 , R.string.icon_location2));
        offers.add(createOffer("Daily check in", "Earn 10 coins extra", 1, "", 1 , R.string.icon_location2));
        offers.add(createOffer("Watch videos", "Watch funny videos", 1, "", 1 , R.string.icon_play2));
        offers.add(createOffer("Read jokes", "Read funny jokes", 1, "", 1 , R.string.icon_wink));
        offers.add(createOffer("Play", "Play games and Earn", 1, "", 1 , R.string.icon_tv3));

        offers.add(createOffer("", "", 2, "Video Offers", 0 , R.string.icon_tv3));
        offers.add(createOffer("VIDEO I", "Watch app trailers and Earn points (Rewards issued in 10 min.)", 1, "", 2 , R.string.icon_tv3));
        offers.add(createOffer("VIDEO II", "Watch app trailers and Earn points (Rewards issued in 10 min.)", 1, "", 2 , R.string.icon_tv3));
        offers.add(createOffer("VIDEO III", "Watch app trailers and Earn points (Rewards issued in 10 min.)", 1, "", 2 , R.string.icon_tv3));
        offers.add(createOffer("VIDEO IV", "Watch app trailers and Earn points (Rewards issued in 10 min.)", 1, "", 2 , R.string.icon_tv3));


        // Called before loadOffers returns, on the caller's thread.
        listener.onOffersLoaded(offers);
    }

    /**
     * Arguments map one-to-one onto Offer's setters, with color becoming the color index.
     */
    public Offer createOffer(String title, String description, int type, String section, int color, int icon) {
        Offer offer = new Offer();
        offer.setTitle(title);
        offer.setDescription(description);
        offer.setType(type);
        offer.setSection(section);
        offer.setColorIndex(color);
        offer.setIcon(icon);
        return offer;
    }
}
