/*
 * A plain holder for one plan's description text, read and written through its getter and setter.
 */
package com.norrivio.rewardapp.model;

/**
 * PlansModel, one redemption plan.
 */
public class PlansModel {
    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
