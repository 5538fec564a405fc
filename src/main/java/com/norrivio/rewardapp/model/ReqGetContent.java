package com.norrivio.rewardapp.model;

import java.util.List;

/**
 * ReqGetContent, the content API's answer: {"data":[...]}.
 */
public class ReqGetContent {
    private List<ContentData> data;

    public List<ContentData> getData() {
        return data;
    }
}
