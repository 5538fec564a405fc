/*
 * Drives the sign-in screen under Robolectric. Each test builds a fresh SignInActivity after
 * AppTestSupport.startAppWithServer, clicks one of its buttons, and checks the next started
 * activity and the values left in UserDatabase. The Google and Facebook flows are simulated in
 * three steps: catch the activity the button starts for a result, feed a canned result intent back
 * through the ShadowActivity, and poll until the screen finishes. The guest test also builds the
 * dashboard from the captured intent to see the points the guest ends up with.
 */
package com.norrivio.rewardapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.norrivio.rewardapp.AppTestSupport;
import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.activity.dashboard.DashBoardActivity;
import com.norrivio.rewardapp.activity.privacypolicy.PrivacyPolicy;
import com.norrivio.rewardapp.application.AppConstants;
import com.norrivio.rewardapp.database.BonusHistory;
import com.norrivio.rewardapp.database.UserDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {
    /**
     * Replaced mid-test when a second sign-in needs a fresh screen; signInWithGoogle always acts
     * on the current value.
     */
    private SignInActivity signIn;
    /**
     * The tests read the login flags and profile fields from this store after each flow.
     */
    private UserDatabase prefs;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startAppWithServer();
        signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        prefs = UserDatabase.getInstance(signIn);
    }

    @Test
    public void guestStartsWithAHundredLocalPointsOnTheDashboard() {
        // A stray reward worth 5 is recorded before the guest login. The expected total of 100
        // (not 5 + 100 = 105) shows that the guest flow replaces earlier reward history rather
        // than adding to it.
        BonusHistory rewards = BonusHistory.getInstance(signIn);
        rewards.addReward(5, AppConstants.JOKE_TYPE, "2020-01-01");

        // The guest button starts the dashboard directly, with no result round trip.
        signIn.findViewById(R.id.btnGuest).performClick();

        Intent next = shadowOf(signIn).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(100, rewards.getTotalPoints());
        // Guest and signed-in flags are stored as AppConstants.YES/NO ints under separate keys,
        // and each flow is expected to leave them opposite.
        assertEquals(AppConstants.YES, prefs.getInt("IS_GUEST_LOGIN"));
        assertEquals(AppConstants.NO, prefs.getInt("IS_USER_LOGGED_IN"));
        // Building the dashboard from the captured intent shows that the 100 points reach the
        // points label, not just the reward table.
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class, next).setup().get();
        assertEquals("100", ((TextView) dashboard.findViewById(R.id.txtPoints)).getText().toString());
    }

    @Test
    public void googleSignInRegistersANewEmailAndBringsBackAKnownOne() throws Exception {
        // A first sign-in with an unknown email registers it: a nonempty referral id and zero
        // points are stored.
        signInWithGoogle("Ann Lee", "ann@mail.example");
        String userId = prefs.getString("USER_UNIQUE_ID");
        assertEquals("Ann Lee", prefs.getString("NAME"));
        assertEquals("ann@mail.example", prefs.getString("EMAIL"));
        assertNotEquals("", prefs.getString("REFFERAL_ID"));
        assertEquals(0, prefs.getInt("TOTAL_POINTS"));
        assertEquals(AppConstants.YES, prefs.getInt("IS_USER_LOGGED_IN"));
        assertEquals(AppConstants.NO, prefs.getInt("IS_GUEST_LOGIN"));

        // A new screen is needed because the previous one finished during the first sign-in.
        signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // The same email under another display name keeps the stored user id and the original
        // name. An existing account is therefore matched by email, and the new name is not
        // written.
        signInWithGoogle("Someone Else", "ann@mail.example");
        assertEquals(userId, prefs.getString("USER_UNIQUE_ID"));
        assertEquals("Ann Lee", prefs.getString("NAME"));
    }

    @Test
    public void aFailedGoogleSignInShowsTheLoginFailedToast() {
        ShadowActivity shadow = shadowOf(signIn);
        signIn.findViewById(R.id.sign_in_button).performClick();
        Intent request = shadow.getNextStartedActivityForResult().intent;

        // A canceled result with no data is what the screen treats as a failed Google sign-in.
        shadow.receiveResult(request, Activity.RESULT_CANCELED, new Intent());

        assertEquals("Login Failed..please try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facebookLoginRegistersTheUserOfTheMeRequest() throws Exception {
        ShadowActivity shadow = shadowOf(signIn);
        signIn.findViewById(R.id.login_button).performClick();
        Intent request = shadow.getNextStartedActivityForResult().intent;

        // First and last name arrive as separate extras; the stored NAME joins them with one
        // space.
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("first_name", "Bo").putExtra("last_name", "Diaz").putExtra("email", "bo@mail.example"));

        // The profile handling completes asynchronously, so the test polls until the activity
        // finishes before checking what was stored.
        AppTestSupport.waitUntil(() -> signIn.isFinishing());
        assertEquals(DashBoardActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals("Bo Diaz", prefs.getString("NAME"));
        assertEquals("bo@mail.example", prefs.getString("EMAIL"));
    }

    @Test
    public void thePrivacyPolicyLinkOpensThePolicy() {
        signIn.findViewById(R.id.btnPrivacypolicy).performClick();

        assertEquals(PrivacyPolicy.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Used for both rounds of the Google test. It clicks the Google button, answers the captured
     * request with the given name and email, waits for the dashboard to start, and drains the main
     * looper so that posted work has run before the caller reads prefs.
     */
    private void signInWithGoogle(String name, String email) throws Exception {
        ShadowActivity shadow = shadowOf(signIn);
        signIn.findViewById(R.id.sign_in_button).performClick();
        Intent request = shadow.getNextStartedActivityForResult().intent;
        // The sign-in request must carry a parcelable config extra; the test fails here if the
        // button starts an activity without it.
        assertNotNull(request.getParcelableExtra("config"));

        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("displayName", name).putExtra("email", email));

        AppTestSupport.waitUntil(() -> signIn.isFinishing());
        assertEquals(DashBoardActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Runs main-thread tasks queued during sign-in so that later prefs reads see their writes.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
