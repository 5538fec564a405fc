/*
 * Robolectric tests that run inside the sign-in internals package and check three behaviours. The
 * first is how a SignInConfiguration travels through a Parcel and how a corrupted length is
 * refused. The second is which scopes e() of d reports and which configuration its d() intent
 * carries. The third is how long loadInBackground on b blocks for the clients it is given. Each
 * test builds its objects directly, using one shared email-only GoogleSignInOptions.
 */
package com.google.android.gms.auth.api.signin.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.zzb;
import com.google.android.gms.common.internal.t;
import com.google.android.gms.internal.ag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class SignInInternalsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final GoogleSignInOptions emailOptions = new GoogleSignInOptions.Builder().requestEmail().build();

    @Test
    public void aConfigurationReadsBackAsItWasWrittenAndALengthThatDisagreesIsRefused() {
        Parcel parcel = Parcel.obtain();
        // Version 3 and the package name are written together with the options, so each of them
        // can be checked after the read.
        new SignInConfiguration(3, "com.norrivio.rewardapp", emailOptions).writeToParcel(parcel, 0);
        // Rewinds to the start, because writing leaves the position at the end of the data.
        parcel.setDataPosition(0);

        SignInConfiguration read = SignInConfiguration.CREATOR.createFromParcel(parcel);
        assertEquals(3, read.a);
        assertEquals("com.norrivio.rewardapp", read.a());
        assertArrayEquals(emailOptions.getScopeArray(), read.b().getScopeArray());

        // The int at offset 4 is treated as the declared length. Writing it back 4 smaller, so
        // that 100 would become 96, leaves the stored fields running past the declared end.
        parcel.setDataPosition(4);
        int length = parcel.readInt();
        parcel.setDataPosition(4);
        parcel.writeInt(length - 4);
        parcel.setDataPosition(0);
        try {
            // The read is expected to throw zzb.zza; if it returns normally, the next line fails
            // the test.
            new k().a(parcel);
            throw new AssertionError("read a parcel whose length disagrees");
        } catch (zzb.zza expected) {
            assertTrue(expected.getMessage().startsWith("Overread allowed size end="));
        }
    }

    @Test
    public void theClientAddsTheSettingsScopesToItsOptionsAndItsIntentCarriesThem() {
        Scope drive = new Scope("https://www.googleapis.com/auth/drive");
        d client = new d(context, Looper.getMainLooper(), new t(new HashSet<>(Collections.singleton(drive))), emailOptions, null, null);

        // The expected set is the email scope from the options plus drive from the t. It is
        // compared as a set, so the order of the array does not matter.
        assertEquals(new HashSet<>(Arrays.asList(new Scope("email"), drive)), new HashSet<>(Arrays.asList(client.e().getScopeArray())));
        // The intent from d() must carry a SignInConfiguration under the key config, and its
        // options must hold the same merged scopes.
        SignInConfiguration config = client.d().getParcelableExtra("config");
        assertArrayEquals(client.e().getScopeArray(), config.b().getScopeArray());
        // With an empty scope set, the test expects the very same options instance back, not an
        // equal copy.
        assertSame(emailOptions, new d(context, Looper.getMainLooper(), new t(new HashSet<Scope>()), emailOptions, null, null).e());
    }

    @Test
    public void theLoaderWaitsForEveryClientThatTookItAndNotForOthers() {
        // This client returns true from a(ag) and completes the callback from another thread after
        // 400 ms, so the load has a delayed answer to wait for.
        GoogleApiClient late = new GoogleApiClient("client") {
            @Override
            public boolean a(final ag callback) {
                new Thread(() -> {
                    try {
                        Thread.sleep(400);
                    } catch (InterruptedException ignored) {
                    }
                    callback.u();
                }).start();
                return true;
            }
        };
        // Overrides nothing, so a(ag) keeps its inherited behaviour; the second timing below
        // expects no wait for this client.
        GoogleApiClient declines = new GoogleApiClient(null) {
        };

        long start = System.currentTimeMillis();
        new b(context, new HashSet<>(Arrays.asList(late, declines))).loadInBackground();
        long waited = System.currentTimeMillis() - start;
        // The lower bound is 350 ms rather than 400 ms to leave room for clock granularity, and
        // 4000 ms caps any wait far past the callback.
        assertTrue(waited >= 350 && waited < 4000);

        start = System.currentTimeMillis();
        new b(context, new HashSet<>(Collections.singleton(declines))).loadInBackground();
        // With only the declining client, the load must finish in under 300 ms, that is, without
        // waiting for the delayed callback.
        assertTrue(System.currentTimeMillis() - start < 300);
    }
}
