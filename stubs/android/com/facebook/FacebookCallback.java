package com.facebook;

/**
 * Stand-in for Facebook Login (a sign-in service, not rebuilt): the outcome of a login.
 */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
