/*
 * Drives the account screens, mostly opened through AppTestSupport.openScreen with a fragment
 * number (4 profile, 5 referrals, 6 contact, 7 payout). Where needed, they are prepared by posting
 * straight to the backend with AppTestSupport.post. Lists are reached through listOf, and
 * asynchronous server results are awaited with waitUntil. The tests cover the referral and
 * top-holder lists, the profile update round trip and its error toast, the contact form's
 * validation and email intent, the plan grid, and the payout permission request.
 */
package com.norrivio.rewardapp.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brimedor.permission.PermissionHelper;
import com.norrivio.rewardapp.AppTestSupport;
import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.activity.AllInOneActivity.AllInOneActivity;
import com.norrivio.rewardapp.activity.MainActivity;
import com.norrivio.rewardapp.activity.dashboard.DashBoardActivity;
import com.norrivio.rewardapp.activity.referrals.ReferralsFragment;
import com.norrivio.rewardapp.application.AppConstants;
import com.norrivio.rewardapp.database.UserDatabase;
import com.norrivio.rewardapp.fragments.plans.PlansFragment;
import com.norrivio.rewardapp.fragments.toppointholder.TopPointHolderFragment;
import com.norrivio.rewardapp.payment.PaymentFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private UserDatabase prefs;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startAppWithServer();
        prefs = UserDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void friendsReferredListsTheNamesTheServerHasForTheCodeOrSaysNone() throws Exception {
        // Registers two users and records the second as referred by the first's referral code, so
        // the first user's list should hold exactly one name.
        JSONObject tess = AppTestSupport.post("/register", "NAME=Tess&EMAIL=tess%40mail.example");
        JSONObject uma = AppTestSupport.post("/register", "NAME=Uma+Roy&EMAIL=uma%40mail.example");
        AppTestSupport.post("/validate_referral", "USER_ID=" + uma.getString("USER_ID") + "&REFERRAL_BY=" + tess.getString("REFERRAL_ID"));
        // The referrals screen takes the code to look up from REFFERAL_ID.
        prefs.putString("REFFERAL_ID", tess.getString("REFERRAL_ID"));

        RecyclerView list = listOf(AppTestSupport.openScreen(5), ReferralsFragment.class);
        AppTestSupport.waitUntil(() -> list.getChildCount() == 1);
        // Rows are numbered from 1 with a trailing dot.
        assertEquals("1.", ((TextView) list.getChildAt(0).findViewById(R.id.no)).getText().toString());
        assertEquals("Uma Roy", ((TextView) list.getChildAt(0).findViewById(R.id.txt_person_name)).getText().toString());

        // The second user has referred no one, so that screen instead shows the txtreferralnone
        // view once the response arrives.
        prefs.putString("REFFERAL_ID", uma.getString("REFERRAL_ID"));
        AllInOneActivity none = AppTestSupport.openScreen(5);
        AppTestSupport.waitUntil(() -> none.findViewById(R.id.txtreferralnone).getVisibility() == View.VISIBLE);
    }

    @Test
    public void topPointHoldersAreRankedWithTheirPoints() throws Exception {
        JSONObject vic = AppTestSupport.post("/register", "NAME=Vic&EMAIL=vic%40mail.example");
        // A large total, so this user is expected at rank 1 with the exact figure shown.
        AppTestSupport.post("/add_points", "USER_ID=" + vic.getString("USER_ID") + "&POINTS=900000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(8);

        // Page 8 of the main pager hosts the top point holders list; the page is selected first so
        // the fragment's view exists.
        RecyclerView list = listOf(main, TopPointHolderFragment.class);
        AppTestSupport.waitUntil(() -> list.getChildCount() > 0);
        View first = list.getChildAt(0);
        assertEquals("1.", ((TextView) first.findViewById(R.id.no)).getText().toString());
        assertEquals("Vic", ((TextView) first.findViewById(R.id.txt_person_name)).getText().toString());
        assertEquals("900000", ((TextView) first.findViewById(R.id.txt_person_point)).getText().toString());
    }

    @Test
    public void profileIsPrefilledAndGoSendsItToTheServer() throws Exception {
        // Gives the device a known ANDROID_ID before the profile flow runs.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        AppTestSupport.signIn("Wes", "wes@mail.example");
        // The profile form is prefilled from the signed-in name and email.
        AllInOneActivity profile = AppTestSupport.openScreen(4);
        assertEquals("Wes", ((EditText) profile.findViewById(R.id.edtUserName)).getText().toString());
        assertEquals("wes@mail.example", ((EditText) profile.findViewById(R.id.email)).getText().toString());

        ((EditText) profile.findViewById(R.id.phone)).setText("5550100");
        // Go sends the form. After the success toast, posting /register with only the email
        // returns the existing user, whose PHONE_NUMBER shows the update reached the server.
        profile.findViewById(R.id.bt_go).performClick();
        AppTestSupport.waitUntil(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5550100", AppTestSupport.post("/register", "EMAIL=wes%40mail.example").getString("PHONE_NUMBER"));

        // Points the static update endpoint at a local port where the request fails, so the next
        // Go must produce the generic error toast.
        AppConstants.URL_UPDATE_USER_INFO = "http://127.0.0.1:1/update_user";
        profile.findViewById(R.id.bt_go).performClick();
        AppTestSupport.waitUntil(() -> "Something went wrong, please try again later".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void contactUsNeedsASubjectAndAMessageAndThenOpensAnEmailChooser() {
        AllInOneActivity support = AppTestSupport.openScreen(6);
        EditText subject = support.findViewById(R.id.edtSubject);
        EditText message = support.findViewById(R.id.edtMessage);

        // Validation runs in order: an empty subject is flagged first, and the message is only
        // checked once a subject is present.
        support.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter subject", subject.getError().toString());
        subject.setText("Points missing");
        support.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter email body", message.getError().toString());

        message.setText("My bonus did not arrive");
        support.findViewById(R.id.btnSubmit).performClick();
        // Submit starts a chooser; the actual ACTION_SEND intent is the chooser's EXTRA_INTENT.
        Intent email = shadowOf(support).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"support@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Points missing", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is the typed message, then a newline, then device details that include the OS
        // line.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("My bonus did not arrive\n"));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("Device OS: Android("));
    }

    @Test
    public void plansShowSixInTwoColumnsAndAClickNeedsMoreCoins() {
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        ((ViewPager) dashboard.findViewById(R.id.viewpager)).setCurrentItem(2);
        PlansFragment plans = AppTestSupport.fragment(dashboard, PlansFragment.class);
        RecyclerView list = listOf(dashboard, PlansFragment.class);

        // Six plans laid out in a two-column staggered grid.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(2, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
        // With no points stored, clicking the first plan shows the 9000-coin minimum toast.
        AppTestSupport.clickRow(plans, 0);
        assertEquals("Not Enough Coins, You need minimum 9000 coins to redeem", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payoutAsksForStorageAndNamesTheMinimum() {
        AllInOneActivity payment = AppTestSupport.openScreen(7);

        // One press both requests write-storage permission and warns about the 9000-point minimum.
        payment.findViewById(R.id.btn_payment_req).performClick();

        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(payment).getLastRequestedPermission().requestedPermissions);
        assertEquals("Minimum 9000 points required for payout", ShadowToast.getTextOfLatestToast());

        // The answer reaches a recreated screen that made no request.
        AppTestSupport.fragment(AppTestSupport.openScreen(7), PaymentFragment.class).onRequestPermissionsResult(
                PermissionHelper.REQUEST_CODE, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /**
     * Finds the fragment of the given type in the host through AppTestSupport.fragment and returns
     * its recyclerView. The fragment's view must already exist, so the host has to be set up and
     * the page selected before the call.
     */
    private static RecyclerView listOf(android.support.v4.app.FragmentActivity host, Class<? extends android.support.v4.app.Fragment> type) {
        return AppTestSupport.fragment(host, type).getView().findViewById(R.id.recyclerView);
    }
}
