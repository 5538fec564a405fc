package com.brimedor.listener;

/**
 * ResponseListener, result of a request sent through ApiClient.
 */
public interface ResponseListener {
    void onResponse(String response);

    void onError(String error);
}
