package com.norrivio.rewardapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import backend.BackendServer;

import com.norrivio.rewardapp.activity.AllInOneActivity.AllInOneActivity;
import com.norrivio.rewardapp.activity.SignInActivity;
import com.norrivio.rewardapp.activity.SplashActivity;
import com.norrivio.rewardapp.database.BonusHistory;
import com.norrivio.rewardapp.database.DataBaseHelper;
import com.norrivio.rewardapp.database.UserDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        waitUntil(() -> splash.isFinishing());
        shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Signs a user in through SignInActivity's own registration with the server.
     */
    public static void signIn(String name, String email) throws InterruptedException {
        final SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.registerUser(name, email);
        waitUntil(() -> signIn.isFinishing());
    }

    /**
     * Sends a form to the backend stand-in, as the app's requests do, and returns its JSON answer.
     */
    public static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getenv("REWARDAPP_SERVER") + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /**
     * AllInOneActivity showing the screen of that number.
     */
    public static AllInOneActivity openScreen(int number) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllInOneActivity.class).putExtra("fragment_number", number);
        return Robolectric.buildActivity(AllInOneActivity.class, intent).setup().get();
    }

    /**
     * The fragment of that class that the activity holds.
     */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Scrolls the fragment's list to the row at that position and clicks it.
     */
    public static void clickRow(Fragment fragment, int position) {
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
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
