package com.norrivio.rewardapp.model;

/**
 * DBModel, Test DB MODEL.
 */
public class DBModel {
    private String Name;
    private String Address;
    private int SrNo;
}
