package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Stand-in for Google Sign-In (a sign-in service, not rebuilt): the Intent that asks for sign-in,
 * carrying a SignInConfiguration.
 */
public class e {
    public static Intent a(Context context, GoogleSignInOptions options) {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        intent.putExtra("config", new SignInConfiguration(1, context.getPackageName(), options));
        return intent;
    }
}
