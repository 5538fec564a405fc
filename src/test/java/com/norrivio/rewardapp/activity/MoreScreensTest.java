/*
 * Robolectric tests for screens outside AllInOneActivity. They cover MainActivity's tabs, title,
 * points, stored content and privacy menu item, SignUpActivity's prefilled fields, and
 * RewardedVideosActivity's controls. setUp starts the app with its server before each test, so
 * every test begins with cleared app singletons and the server's endpoint URLs loaded.
 */
package com.norrivio.rewardapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norrivio.rewardapp.AppTestSupport;
import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.activity.privacypolicy.PrivacyPolicy;
import com.norrivio.rewardapp.activity.rewardedVideo.RewardedVideosActivity;
import com.norrivio.rewardapp.application.AppConstants;
import com.norrivio.rewardapp.database.DataBaseHelper;
import com.norrivio.rewardapp.database.UserDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startAppWithServer();
    }

    @Test
    public void mainActivityShowsItsTenTabsThePointsAndStoresTheContent() throws Exception {
        UserDatabase prefs = UserDatabase.getInstance(RuntimeEnvironment.getApplication());
        // A non-guest user with 77 points, which the toolbar must show as the text 77.
        prefs.putInt("IS_GUEST_LOGIN", AppConstants.NO);
        prefs.putInt("TOTAL_POINTS", 77);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Expected tab titles in order; the count check below fails on an extra or missing tab
        // before the per-tab loop runs.
        String[] titles = {"Offers", "Daily Bonus", "Jokes", "Play", "Plans", "Payments", "Support", "Invite",
                "Top Point Holders", "Profile"};
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        assertEquals("Play & Earn", ((TextView) main.findViewById(R.id.title)).getText().toString());
        assertEquals("77", ((TextView) main.findViewById(R.id.txtPoints)).getText().toString());
        // Waits, up to the helper's 10 second limit, for the content-updated broadcast, then
        // expects four rows of content list 2 in the local database.
        AppTestSupport.waitUntil(() -> AppTestSupport.broadcastSent(AppConstants.ACTION_CONTENT_UPDATED));
        assertEquals(4, DataBaseHelper.getInstance(main).queryContents(null, 2).size());

        // Selecting the privacy item must start PrivacyPolicy, which is read back from the next
        // started intent.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_privacy_policy));
        assertEquals(PrivacyPolicy.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpOpensWithTheGivenNameAndALockedEmail() {
        // The name and email reach the screen as extras under the KEY_DISPLAY_NAME and KEY_EMAIL
        // keys.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class)
                .putExtra("KEY_DISPLAY_NAME", "Xia").putExtra("KEY_EMAIL", "xia@mail.example");

        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();

        assertEquals("Xia", ((EditText) signUp.findViewById(R.id.edtUserName)).getText().toString());
        EditText email = signUp.findViewById(R.id.email);
        assertEquals("xia@mail.example", email.getText().toString());
        // The email is filled in but disabled, so it cannot be edited on this screen.
        assertFalse(email.isEnabled());
    }

    @Test
    public void rewardedVideosOpensWithItsLabelAndButtons() {
        RewardedVideosActivity videos = Robolectric.buildActivity(RewardedVideosActivity.class).setup().get();

        // Only the label text and the types of the two buttons are checked; nothing is clicked.
        assertEquals("Rewarded videos", ((TextView) videos.findViewById(R.id.status_label)).getText().toString());
        assertTrue(videos.findViewById(R.id.loadButton) instanceof Button);
        assertTrue(videos.findViewById(R.id.showButton) instanceof Button);
    }
}
