package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.d;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.t;
import com.google.android.gms.internal.ag;

import java.util.HashSet;

/**
 * Stand-in for Google Play services (not rebuilt). Built with Auth.GOOGLE_SIGN_IN_API it creates
 * the project's own sign-in client, internal.d; nothing connects to a service.
 */
public class GoogleApiClient {
    private final Object signInClient;

    protected GoogleApiClient(Object signInClient) {
        this.signInClient = signInClient;
    }

    public Object getSignInClient() {
        return signInClient;
    }

    /**
     * Takes the callback when there is a sign-in client to answer it; the answer comes on another
     * thread, as from the service.
     */
    public boolean a(final ag callback) {
        if (signInClient == null) {
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.u();
            }
        }).start();
        return true;
    }

    public interface ConnectionCallbacks {
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private OnConnectionFailedListener failedListener;
        private GoogleSignInOptions signInOptions;
        private boolean signIn;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Play services ties the client's connection to the activity's lifecycle. This stub only
         * stores the listener and hands it to d when the client is built.
         */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            failedListener = listener;
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            if (api == Auth.GOOGLE_SIGN_IN_API) {
                signIn = true;
                signInOptions = (GoogleSignInOptions) options;
            }
            return this;
        }

        /**
         * Nothing connects here. Of the APIs added, only Auth.GOOGLE_SIGN_IN_API has any effect.
         */
        public GoogleApiClient build() {
            return new GoogleApiClient(signIn ? new d(context, context.getMainLooper(), new t(new HashSet<Scope>()),
                    signInOptions, null, failedListener) : null);
        }
    }
}
