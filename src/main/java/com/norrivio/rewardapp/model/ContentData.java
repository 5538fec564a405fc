/*
 * Plain holder for one content entry, with four string fields and a getter and setter for each.
 * Nothing is validated or converted.
 */
package com.norrivio.rewardapp.model;

/**
 * ContentData ,Contain all the content data.
 */
public class ContentData {
    private String CONTENT_ID;
    private String CONTENT_TYPE;
    private String CONTENT_DATA;
    /**
     * Kept as a String, so callers compare its text rather than a boolean.
     */
    private String IS_DELETED;

    public String getCONTENT_ID() {
        return CONTENT_ID;
    }

    public void setCONTENT_ID(String CONTENT_ID) {
        this.CONTENT_ID = CONTENT_ID;
    }

    public String getCONTENT_TYPE() {
        return CONTENT_TYPE;
    }

    public void setCONTENT_TYPE(String CONTENT_TYPE) {
        this.CONTENT_TYPE = CONTENT_TYPE;
    }

    public String getCONTENT_DATA() {
        return CONTENT_DATA;
    }

    public void setCONTENT_DATA(String CONTENT_DATA) {
        this.CONTENT_DATA = CONTENT_DATA;
    }

    public String getIS_DELETED() {
        return IS_DELETED;
    }

    public void setIS_DELETED(String IS_DELETED) {
        this.IS_DELETED = IS_DELETED;
    }
}
