package com.google.android.gms.common.internal;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play services (not rebuilt): base of a client of a Play services service.
 */
public abstract class y {
    private final Context context;

    /**
     * Only the context is kept here, while Play services also uses the other arguments to reach
     * its service.
     */
    public y(Context context, Looper looper, int serviceId, t settings,
             GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
        this.context = context;
    }

    protected abstract String a();

    protected abstract IInterface b(IBinder binder);

    protected abstract String b();

    public boolean c() {
        return false;
    }

    public Intent d() {
        return null;
    }

    public final Context o() {
        return context;
    }
}
