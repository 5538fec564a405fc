package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.d;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Sign-In (a sign-in service, not rebuilt). The sign-in Intent is the one
 * that the client's own sign-in client (internal.d) makes; the result is read, unverified, from
 * the Intent delivered to onActivityResult: extras "displayName" and "email".
 */
public class GoogleSignInApi {

    public Intent getSignInIntent(GoogleApiClient client) {
        return ((d) client.getSignInClient()).d();
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra("email") == null) {
            return new GoogleSignInResult(null);
        }
        return new GoogleSignInResult(new GoogleSignInAccount(data.getStringExtra("displayName"), data.getStringExtra("email")));
    }
}
