package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Google Sign-In (a sign-in service, not rebuilt): the scopes that sign-in asks for.
 */
public class GoogleSignInOptions implements Parcelable {
    /**
     * This stub's default asks only for the "profile" scope, while the Play services default also
     * asks for the user ID, the "openid" scope.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new Builder().requestScopes(new Scope("profile")).build();

    public static final Parcelable.Creator<GoogleSignInOptions> CREATOR = new Parcelable.Creator<GoogleSignInOptions>() {
        @Override
        public GoogleSignInOptions createFromParcel(Parcel parcel) {
            List<String> uris = new ArrayList<>();
            parcel.readStringList(uris);
            Set<Scope> scopes = new LinkedHashSet<>();
            for (String uri : uris) {
                scopes.add(new Scope(uri));
            }
            return new GoogleSignInOptions(scopes);
        }

        @Override
        public GoogleSignInOptions[] newArray(int size) {
            return new GoogleSignInOptions[size];
        }
    };

    private final Set<Scope> scopes;

    private GoogleSignInOptions(Set<Scope> scopes) {
        this.scopes = scopes;
    }

    public Scope[] getScopeArray() {
        return scopes.toArray(new Scope[0]);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the scope URIs are written here, as a plain string list. The Play services class writes
     * a versioned safe parcel that also holds the account and token settings.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        List<String> uris = new ArrayList<>();
        for (Scope scope : scopes) {
            uris.add(scope.getScopeUri());
        }
        parcel.writeStringList(uris);
    }

    public static final class Builder {
        private final Set<Scope> scopes = new LinkedHashSet<>();

        public Builder() {
        }

        public Builder(GoogleSignInOptions options) {
            scopes.addAll(options.scopes);
        }

        public Builder requestEmail() {
            scopes.add(new Scope("email"));
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... more) {
            scopes.add(scope);
            scopes.addAll(Arrays.asList(more));
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(new LinkedHashSet<>(scopes));
        }
    }
}
