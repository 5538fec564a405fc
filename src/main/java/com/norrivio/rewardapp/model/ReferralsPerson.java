package com.norrivio.rewardapp.model;

/**
 * Holds the name of a referred person.
 */
public class ReferralsPerson {


    private String NAME;

    public String getName() {
        return NAME;
    }

    public void setName(String name) {
        this.NAME = name;
    }
}
