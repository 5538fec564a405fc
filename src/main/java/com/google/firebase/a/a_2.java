/*
 * Holds a du instance in a final field set by the public constructor; the three nested classes are
 * empty.
 */
package com.google.firebase.a;

import com.google.android.gms.internal.du;

public final class a_2 {
    public static class c {
    }

    public static class b {
    }

    public static class a_3 {
    }


    private final du a;

    public a_2(du delegate) {
        com.google.android.gms.common.internal.c.a(delegate);
        a = delegate;
    }
}
