/*
 * Checks where the launch screen goes after the server's launch check. The backend's answer is
 * steered through the system properties REWARDAPP_LAUNCH_STATUS and REWARDAPP_LAUNCH_VERSION,
 * which tearDown clears after every test. Status 1 (also the case when unset) and status 2 with no
 * version set lead on to sign-in, or to the dashboard for a signed-in user. Other statuses, a
 * failed request and a missing network each raise an AlertDialog whose buttons the tests press.
 * Two helpers build a SplashActivity and poll either for it to finish or for a dialog to appear.
 */
package com.norrivio.rewardapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norrivio.rewardapp.AppTestSupport;
import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.activity.dashboard.DashBoardActivity;
import com.norrivio.rewardapp.application.AppConstants;
import com.norrivio.rewardapp.application.app;
import com.norrivio.rewardapp.database.UserDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startAppWithServer();
    }

    @After
    public void tearDown() {
        // System properties are JVM-wide and outlive the test, so without clearing them later
        // tests would inherit this test's status and version.
        System.clearProperty("REWARDAPP_LAUNCH_STATUS");
        System.clearProperty("REWARDAPP_LAUNCH_VERSION");
    }

    @Test
    public void launchesThroughTheAppAndShowsItsLayout() {
        // Robolectric has to have instantiated the app's own Application class from the manifest.
        assertTrue(RuntimeEnvironment.getApplication() instanceof app);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertTrue(splash.findViewById(R.id.prg) instanceof ProgressBar);
        assertEquals("Play & Earn", splash.getString(R.string.app_name));
    }

    @Test
    public void launchStatusOneGoesToSignIn() throws Exception {
        assertEquals(SignInActivity.class.getName(), launchAndWaitForNextScreen());
    }

    @Test
    public void launchStatusOneTakesASignedInUserToTheDashboardAsNoGuest() throws Exception {
        UserDatabase prefs = UserDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Both flags are set to YES: the splash must pick the dashboard because the user is logged
        // in, and it then resets the guest flag to NO.
        prefs.putInt("IS_USER_LOGGED_IN", AppConstants.YES);
        prefs.putInt("IS_GUEST_LOGIN", AppConstants.YES);

        assertEquals(DashBoardActivity.class.getName(), launchAndWaitForNextScreen());
        assertEquals(AppConstants.NO, prefs.getInt("IS_GUEST_LOGIN"));
    }

    @Test
    public void launchStatusTwoGoesOnForTheCurrentVersionAndElseOffersTheUpdate() throws Exception {
        // Status 2 with no version property behaves like status 1.
        System.setProperty("REWARDAPP_LAUNCH_STATUS", "2");
        assertEquals(SignInActivity.class.getName(), launchAndWaitForNextScreen());

        // Once a version is set, the same status 2 shows the update dialog instead of continuing.
        System.setProperty("REWARDAPP_LAUNCH_VERSION", "3.1.0");
        // launchAndWaitForDialog resets ShadowDialog first, so the dialog read next belongs to
        // this launch and not to the earlier one.
        SplashActivity splash = launchAndWaitForDialog();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("UPDATE AVAILABLE", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("A new version is available", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // The negative button declines the update and closes the splash; idling the main looper
        // runs any work the click posted before the check.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchStatusThreeAndFourShowTheServersMessage() throws Exception {
        // Status 3 shows a maintenance dialog titled by the app. Status 4, below, shows a plain
        // message whose positive button closes the screen.
        System.setProperty("REWARDAPP_LAUNCH_STATUS", "3");
        launchAndWaitForDialog();
        Dialog maintenance = ShadowDialog.getLatestDialog();
        assertEquals("SERVER MAINTENANCE", ((TextView) maintenance.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("The server is under maintenance, please come back later",
                ((TextView) maintenance.findViewById(android.R.id.message)).getText().toString());

        // The second launch's dialog is the one read next, because the helper resets ShadowDialog
        // before launching.
        System.setProperty("REWARDAPP_LAUNCH_STATUS", "4");
        SplashActivity splash = launchAndWaitForDialog();
        AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please try again later", ((TextView) message.findViewById(android.R.id.message)).getText().toString());
        message.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aFailedLaunchRequestOffersToTryAgain() throws Exception {
        // A launch status that isn't a number makes the backend stand-in fail the request.
        System.setProperty("REWARDAPP_LAUNCH_STATUS", "down");
        final SplashActivity splash = launchAndWaitForDialog();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("SERVER ERROR", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());

        // Clearing the property before retrying means the retry sees the default status 1. The
        // positive button's new request then succeeds and leads to sign-in.
        System.clearProperty("REWARDAPP_LAUNCH_STATUS");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitUntil(() -> splash.isFinishing());
        assertEquals(SignInActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAConnectionItAsksToTurnItOnAndCancelCloses() {
        // With a null active network the splash sees no connection. Its dialog then exists as soon
        // as setup returns, so no polling is needed.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("NO INTERNET CONNECTION", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // The screen stays open until the dialog is answered.
        assertFalse(splash.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    /**
     * Returns the class name of the activity the splash started. It waits until the splash
     * finishes first, because the launch request completes outside the test's own call sequence.
     */
    private String launchAndWaitForNextScreen() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTestSupport.waitUntil(() -> splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Resetting ShadowDialog drops dialogs from earlier launches in the same test, so the wait
     * only ends on a dialog this launch shows.
     */
    private SplashActivity launchAndWaitForDialog() throws Exception {
        ShadowDialog.reset();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        return splash;
    }
}
