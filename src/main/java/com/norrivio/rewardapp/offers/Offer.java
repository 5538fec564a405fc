/*
 * Plain data holder for one row of the offers list, filled through setters by OfferLoader and read
 * by OfferAdapter when it binds a row.
 */
package com.norrivio.rewardapp.offers;

public class Offer {

    private String title;
    private String description;
    /**
     * Row kind: 2 makes OfferAdapter show the section label instead of the card, and OfferLoader
     * uses 1 for regular offers.
     */
    private int type;
    private String section;
    private int colorIndex;
    /**
     * A string resource id, not a character; OfferAdapter passes it to setText(int).
     */
    private int icon;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
