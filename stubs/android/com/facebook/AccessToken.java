package com.facebook;

import android.os.Bundle;

/**
 * Stand-in for Facebook Login (a sign-in service, not rebuilt): the token of a login, holding
 * the user's profile fields as the login screen returned them.
 */
public class AccessToken {
    final Bundle profile;

    public AccessToken(Bundle profile) {
        this.profile = profile;
    }
}
