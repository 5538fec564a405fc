package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google Sign-In (a sign-in service, not rebuilt): the signed-in account.
 */
public class GoogleSignInAccount {
    private final String displayName;
    private final String email;

    GoogleSignInAccount(String displayName, String email) {
        this.displayName = displayName;
        this.email = email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }
}
