package com.google.android.gms.auth.api.signin.internal;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for Google Sign-In (a sign-in service, not rebuilt): the sign-in service interface.
 */
public interface i extends IInterface {
    class a_2 {
        public static i a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.google.android.gms.auth.api.signin.internal.ISignInService");
            return local instanceof i ? (i) local : null;
        }
    }
}
