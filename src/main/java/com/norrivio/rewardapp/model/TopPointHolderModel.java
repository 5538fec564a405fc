/*
 * Holds a name and a point total for one list entry. The total is kept as text, so sorting or
 * adding needs a conversion first.
 */
package com.norrivio.rewardapp.model;

/**
 * TopPointHolderModel,Use for the list of top point holders.
 */
public class TopPointHolderModel {
    private String Name;

    private String TotalPoint;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getTotalPoint() {
        return TotalPoint;
    }

    public void setTotalPoint(String totalpoint) {
        this.TotalPoint = totalpoint;
    }
}
