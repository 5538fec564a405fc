/*
 * Configures a sign-in client built on y. The constructor settles the GoogleSignInOptions once,
 * and the overrides hand y fixed strings, an interface wrapper and an intent built from those
 * options. Null options are replaced by a fresh builder result, and any scopes in settings.e() are
 * added on a copy, so the stored options carry them.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.t;
import com.google.android.gms.common.internal.y;

public class d extends y {
    private final GoogleSignInOptions signInOptions;

    public d(Context context, Looper looper, t settings, GoogleSignInOptions googlesigninoptions,
            com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks callbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener listener) {
        super(context, looper, 91, settings, callbacks, listener);
        if (googlesigninoptions == null)
            googlesigninoptions = new GoogleSignInOptions.Builder().build();
        // Skipped when settings.e() is empty, so the options passed in are kept as the same
        // object. Otherwise a new builder is seeded from them, each Scope is added, and a new
        // options object is built.
        if (!settings.e().isEmpty()) {
            GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(googlesigninoptions);
            for (Scope scope : settings.e())
                builder.requestScopes(scope);

            googlesigninoptions = builder.build();
        }
        signInOptions = googlesigninoptions;
    }

    protected i a(IBinder ibinder) {
        return i.a_2.a(ibinder);
    }

    @Override
    protected String a() {
        return "com.google.android.gms.auth.api.signin.service.START";
    }

    @Override
    protected IInterface b(IBinder ibinder) {
        return a(ibinder);
    }

    @Override
    protected String b() {
        return "com.google.android.gms.auth.api.signin.internal.ISignInService";
    }

    @Override
    public boolean c() {
        return true;
    }

    @Override
    public Intent d() {
        return e.a(o(), signInOptions);
    }

    public GoogleSignInOptions e() {
        return signInOptions;
    }
}
