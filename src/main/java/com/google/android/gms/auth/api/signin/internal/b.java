package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.ag;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Loader that waits for a reply from every client in the set whose a(this) returned true, for at most five
 * seconds.
 */
public class b extends android.support.v4.content.AsyncTaskLoader<Void>
    implements ag {
    private Set<com.google.android.gms.common.api.GoogleApiClient> clients;
    private Semaphore semaphore;

    public b(Context context, Set<com.google.android.gms.common.api.GoogleApiClient> set) {
        super(context);
        semaphore = new Semaphore(0);
        clients = set;
    }

    /**
     * Counts the clients whose a(this) returned true. When there are none, tryAcquire(0, ...) returns at
     * once.
     */
    public Void t() {
        Iterator<com.google.android.gms.common.api.GoogleApiClient> iterator = clients.iterator();
        int i = 0;
        do {
            if (!iterator.hasNext()) {
                break;
            }
            if (iterator.next().a(this)) {
                i++;
            }
        } while (true);
        // Each u() adds one permit. The wait ends when i permits have arrived or five seconds have
        // passed, whichever comes first.
        try {
            semaphore.tryAcquire(i, 5L, TimeUnit.SECONDS);
            return null;
        }
        catch (InterruptedException interruptedexception) {
            Log.i("GACSignInLoader", "Unexpected InterruptedException", interruptedexception);
        }
        // Reached only through the catch, so the interrupt flag is restored for the caller.
        Thread.currentThread().interrupt();
        return null;
    }

    @Override
    public Void loadInBackground() {
        return t();
    }

    @Override
    protected void onStartLoading() {
        // Drops permits left from an earlier run so they do not count toward the next wait.
        semaphore.drainPermits();
        forceLoad();
    }

    @Override
    public void u() {
        semaphore.release();
    }
}
