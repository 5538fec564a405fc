/*
 * Exercises the dashboard with a signed-in, non-guest profile holding 250 points, seeded into
 * UserDatabase in setUp. The tests check the three tabs and that the points label follows
 * ACTION_POINTS_UPDATED broadcasts. They also check that the content sync ends in a broadcast plus
 * stored rows, and that the drawer header and rows start the right screens while moving the row
 * highlight. The last test checks that back closes an open drawer before it closes the activity.
 */
package com.norrivio.rewardapp.activity.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.norrivio.rewardapp.AppTestSupport;
import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.activity.AllInOneActivity.AllInOneActivity;
import com.norrivio.rewardapp.activity.privacypolicy.PrivacyPolicy;
import com.norrivio.rewardapp.application.AppConstants;
import com.norrivio.rewardapp.database.DataBaseHelper;
import com.norrivio.rewardapp.database.UserDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DashBoardActivityTest {
    private UserDatabase prefs;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startAppWithServer();
        prefs = UserDatabase.getInstance(RuntimeEnvironment.getApplication());
        prefs.putString("NAME", "Ann Lee");
        prefs.putString("EMAIL", "ann@mail.example");
        prefs.putInt("IS_GUEST_LOGIN", AppConstants.NO);
        // The first test expects exactly this value on the points label before any broadcast.
        prefs.putInt("TOTAL_POINTS", 250);
    }

    @Test
    public void showsTheTabsAndTheServersPointsAndStoresTheContent() throws Exception {
        final DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();

        TabLayout tabs = dashboard.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Offers", tabs.getTabAt(0).getText().toString());
        assertEquals("Invite", tabs.getTabAt(1).getText().toString());
        assertEquals("Plans", tabs.getTabAt(2).getText().toString());
        TextView points = dashboard.findViewById(R.id.txtPoints);
        assertEquals("250", points.getText().toString());

        // The label is rechecked only after the broadcast, which idling the main looper delivers.
        // The path under test is the dashboard's receiver rereading TOTAL_POINTS.
        prefs.putInt("TOTAL_POINTS", 300);
        dashboard.sendBroadcast(new Intent(AppConstants.ACTION_POINTS_UPDATED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("300", points.getText().toString());

        // Content arrives from the server in the background. ACTION_CONTENT_UPDATED marks the end
        // of the sync, after which four rows of type 2 are expected in the local table.
        AppTestSupport.waitUntil(() -> AppTestSupport.broadcastSent(AppConstants.ACTION_CONTENT_UPDATED));
        assertEquals(4, DataBaseHelper.getInstance(dashboard).queryContents(null, 2).size());
    }

    @Test
    public void theDrawerShowsTheUserAndOpensEachScreen() {
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        assertEquals("Ann Lee", ((TextView) dashboard.findViewById(R.id.txtUserName)).getText().toString());
        assertEquals("ann@mail.example", ((TextView) dashboard.findViewById(R.id.txtUserEmail)).getText().toString());

        dashboard.findViewById(R.id.lay_profile).performClick();
        // The profile header opens screen number 4 through the fragment_number extra.
        assertEquals(4, shadowOf(dashboard).getNextStartedActivity().getIntExtra("fragment_number", 0));

        RecyclerView rows = dashboard.findViewById(R.id.drawerList);
        // Expected fragment_number values for drawer rows 1 to 4 in order. Row 0 is never clicked;
        // rows 5 and 6 open the privacy policy and close the dashboard.
        int[] screens = {5, 4, 7, 6};
        for (int row = 1; row <= 4; row++) {
            rows.findViewHolderForAdapterPosition(row).itemView.performClick();
            Intent next = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(AllInOneActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(screens[row - 1], next.getIntExtra("fragment_number", 0));
            // A short idle lets the adapter redraw after the click before the highlight bar is
            // checked: the clicked row shows it and row 0 hides it.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.bar).getVisibility());
            assertEquals(View.INVISIBLE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bar).getVisibility());
        }
        rows.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals(PrivacyPolicy.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        rows.findViewHolderForAdapterPosition(6).itemView.performClick();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer);
        // Opened without animation, so the drawer is fully open at once.
        drawer.openDrawer(Gravity.START, false);

        dashboard.onBackPressed();
        // The close animates. Twenty steps of 50 ms (one second in total), with computeScroll
        // driving the drawer's drag helper, let it settle before the check.
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            drawer.computeScroll();
        }

        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(dashboard.isFinishing());
    }
}
