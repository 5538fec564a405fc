package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Stand-in for Google Sign-In (a sign-in service, not rebuilt): version, package and options of a
 * sign-in, parcelled by the project's own k.
 */
public final class SignInConfiguration implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<SignInConfiguration> CREATOR = new k();

    final int a;
    private final String b;
    private final GoogleSignInOptions c;

    SignInConfiguration(int version, String packageName, GoogleSignInOptions options) {
        a = version;
        b = packageName;
        c = options;
    }

    public String a() {
        return b;
    }

    public GoogleSignInOptions b() {
        return c;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        k.a(this, parcel, flags);
    }
}
