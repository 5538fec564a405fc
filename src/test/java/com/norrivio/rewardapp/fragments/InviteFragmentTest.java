/*
 * Robolectric tests of InviteFragment inside a freshly built DashBoardActivity. The first covers
 * showing, copying and sharing the stored referral code, then the guest variant. The second drives
 * the referral dialog from empty input through the account's own code and an unknown code to an
 * accepted one. Each open builds a new activity, so the fragment reads the preferences as they
 * stand at that moment, and the dialog is found through ShadowDialog as the latest one shown.
 */
package com.norrivio.rewardapp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norrivio.rewardapp.AppTestSupport;
import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.activity.dashboard.DashBoardActivity;
import com.norrivio.rewardapp.application.AppConstants;
import com.norrivio.rewardapp.database.BonusHistory;
import com.norrivio.rewardapp.database.UserDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InviteFragmentTest {
    /**
     * Preference store shared with the app. setUp fetches it after the server starts, so tests can
     * seed keys and read them back.
     */
    private UserDatabase prefs;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startAppWithServer();
        prefs = UserDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsCopiesAndSharesTheCodeAndAGuestGetsTheFixedOne() {
        prefs.putString("REFFERAL_ID", "REFF@123456");
        View invite = openInvite().getView();
        TextView code = invite.findViewById(R.id.txt_refferal);
        assertEquals("REFF@123456", code.getText().toString());

        // Tapping the code copies it to the clipboard. The share icon then starts an
        // ACTION_CHOOSER whose wrapped EXTRA_INTENT is an ACTION_SEND that carries the code in its
        // text.
        code.performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("REFF@123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        invite.findViewById(R.id.icon_share).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("REFF@123456"));

        // A guest sees a fixed code instead of the stored REFFERAL_ID, and the button that opens
        // the referral dialog is hidden.
        prefs.putInt("IS_GUEST_LOGIN", AppConstants.YES);
        invite = openInvite().getView();
        assertEquals("REFF@98562310", ((TextView) invite.findViewById(R.id.txt_refferal)).getText().toString());
        assertEquals(View.GONE, invite.findViewById(R.id.btnReferral).getVisibility());
    }

    @Test
    public void theReferralDialogChecksTheCodeAndAnAcceptedOneEarnsAHundredPoints() throws Exception {
        AppTestSupport.signIn("Rita", "rita@mail.example");
        // Each signIn replaces the stored REFFERAL_ID, so the first account's code has to be read
        // before the second account signs in.
        String friendsCode = prefs.getString("REFFERAL_ID");
        AppTestSupport.signIn("Sam", "sam@mail.example");
        View invite = openInvite().getView();

        Dialog dialog = openDialog(invite);
        EditText code = dialog.findViewById(R.id.edt_referral);
        // Submitting empty input sets a field error, and the account's own code is refused locally
        // with a toast. An unknown code needs a server reply, which is why the test waits for the
        // error.
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Enter valid refferal value", code.getError().toString());
        submit(dialog, prefs.getString("REFFERAL_ID"));
        assertEquals("You can't enter your own referral code", ShadowToast.getTextOfLatestToast());
        submit(dialog, "REFF@000000");
        AppTestSupport.waitUntil(() -> code.getError() != null);
        assertEquals("Invalid referral code", code.getError().toString());

        submit(dialog, friendsCode);
        AppTestSupport.waitUntil(() -> prefs.getInt("IS_REFERRAL_USED") == AppConstants.YES);
        // An accepted code adds 100 points both to TOTAL_POINTS and to BonusHistory, and it hides
        // the referral button.
        assertEquals(100, prefs.getInt("TOTAL_POINTS"));
        assertEquals(100, BonusHistory.getInstance(RuntimeEnvironment.getApplication()).getTotalPoints());
        assertEquals(View.GONE, invite.findViewById(R.id.btnReferral).getVisibility());

        // Signing the same account in again and resubmitting the friend's code must leave the
        // total at 100, so the referral award is not paid twice.
        AppTestSupport.signIn("Sam", "sam@mail.example");
        submit(openDialog(openInvite().getView()), friendsCode);
        AppTestSupport.waitUntil(() -> prefs.getInt("IS_REFERRAL_USED") == AppConstants.YES);
        assertEquals(100, prefs.getInt("TOTAL_POINTS"));
    }

    /**
     * Builds a new dashboard on each call and returns its InviteFragment.
     */
    private static InviteFragment openInvite() {
        return AppTestSupport.fragment(Robolectric.buildActivity(DashBoardActivity.class).setup().get(), InviteFragment.class);
    }

    /**
     * Returning the latest dialog relies on the click showing it synchronously.
     */
    private static Dialog openDialog(View invite) {
        invite.findViewById(R.id.btnReferral).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void submit(Dialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.edt_referral)).setText(code);
        dialog.findViewById(R.id.btnSubmit).performClick();
    }
}
