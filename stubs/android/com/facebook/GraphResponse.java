package com.facebook;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook Graph API (not rebuilt): the answer of a request.
 */
public class GraphResponse {
    private final JSONObject object;

    GraphResponse(JSONObject object) {
        this.object = object;
    }

    @Override
    public String toString() {
        return "{Response: " + object + "}";
    }
}
