package com.norrivio.rewardapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import backend.BackendServer;

import com.norrivio.rewardapp.activity.SplashActivity;
import com.norrivio.rewardapp.database.BonusHistory;
import com.norrivio.rewardapp.database.DataBaseHelper;
import com.norrivio.rewardapp.database.UserDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in once for the test run, clears the app's singletons so that each
 * test opens its own database, lets SplashActivity load the server's URLs as the app does, and
 * waits for network answers while running the main looper.
 */
public final class AppTestSupport {

    public static void startAppWithServer() throws Exception {
        BackendServer.start();
        UserDatabase.instance = null;
        BonusHistory.instance = null;
        Field helper = DataBaseHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        Robolectric.buildActivity(SplashActivity.class).create();
    }

    public static boolean broadcastSent(String action) {
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for the app; last toast: " + ShadowToast.getTextOfLatestToast());
    }
}
