package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

/**
 * Stand-in for Google Play services (not rebuilt): client settings, with the scopes required.
 */
public class t {
    private final Set<Scope> scopes;

    public t(Set<Scope> scopes) {
        this.scopes = scopes;
    }

    public Set<Scope> e() {
        return scopes;
    }
}
