/*
 * Robolectric tests of OffersFragment in a fresh DashBoardActivity: the daily check-in row, its
 * server failure, and the two rewarded-video rows with their daily cap and their unavailable case.
 * Rows are chosen by index through AppTestSupport.clickRow: 1 is the check-in, and 6 and 7 are the
 * two video offers. Results are read from UserDatabase and BonusHistory, and the tests whose
 * answers come over the network poll with waitUntil.
 */
package com.norrivio.rewardapp.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brimedor.utils.DateUtils;
import com.norrivio.rewardapp.AppTestSupport;
import com.norrivio.rewardapp.activity.dashboard.DashBoardActivity;
import com.norrivio.rewardapp.application.AppConstants;
import com.norrivio.rewardapp.database.BonusHistory;
import com.norrivio.rewardapp.database.UserDatabase;
import com.vungle.publisher.VunglePub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class OffersFragmentTest {
    private UserDatabase prefs;
    private BonusHistory rewards;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startAppWithServer();
        prefs = UserDatabase.getInstance(RuntimeEnvironment.getApplication());
        rewards = BonusHistory.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void dailyCheckInAddsTenPointsOnceForTheServersDate() throws Exception {
        AppTestSupport.signIn("Cy", "cy@mail.example");
        OffersFragment offers = openOffers();
        final String today = DateUtils.getCurrentDate();

        // The check-in stores the server's date in SERVER_DATE, records a reward at that date and
        // sets TOTAL_POINTS to 10.
        AppTestSupport.clickRow(offers, 1);
        AppTestSupport.waitUntil(() -> rewards.hasRewardAt(today));
        assertEquals(today, prefs.getString("SERVER_DATE"));
        assertEquals(10, prefs.getInt("TOTAL_POINTS"));

        // A second check-in on the same date is refused with a toast, and both totals stay at 10.
        AppTestSupport.clickRow(offers, 1);
        AppTestSupport.waitUntil(() -> "Today's bonus is already added".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, rewards.getTotalPoints());
        assertEquals(10, prefs.getInt("TOTAL_POINTS"));
    }

    @Test
    public void aServerAnswerOtherThanStatusOneShowsTheBonusError() throws Exception {
        OffersFragment offers = openOffers();
        // Pointing the date request at the points endpoint yields a reply without status one. That
        // reply must surface as the bonus error, with no points added.
        AppConstants.URL_GET_SERVER_DATE = AppConstants.URL_UPDATE_TOTAL_POINTS;

        AppTestSupport.clickRow(offers, 1);

        AppTestSupport.waitUntil(() -> "Could not claim the bonus, try again later".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rewards.getTotalPoints());
    }

    @Test
    public void aWatchedVungleOrAdColonyAdEarnsTwoPointsUpToTwentyADay() throws Exception {
        prefs.putInt("IS_GUEST_LOGIN", AppConstants.YES);
        OffersFragment offers = openOffers();

        // Each watched ad is recorded once under its own type at two points, giving 4 in total.
        // The row 7 reward is posted to the main looper, hence the idle.
        AppTestSupport.clickRow(offers, 6);
        assertEquals(1, rewards.getRewardCount(AppConstants.VUNGLE_VIDEO));
        AppTestSupport.clickRow(offers, 7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rewards.getRewardCount(AppConstants.ADCOLONY_VIDEO));
        assertEquals(4, rewards.getTotalPoints());

        // Starting from 1, nineteen more VUNGLE_VIDEO rewards make 20 for today. The next tap then
        // shows the limit toast, and the count stays at 20.
        for (int i = 1; i < 20; i++) {
            rewards.addReward(2, AppConstants.VUNGLE_VIDEO, DateUtils.getCurrentDate());
        }
        AppTestSupport.clickRow(offers, 6);
        assertEquals("Your today's rewardded video rewards limit reached..", ShadowToast.getTextOfLatestToast());
        assertEquals(20, rewards.getRewardCount(AppConstants.VUNGLE_VIDEO));
    }

    @Test
    public void anAdThatCannotPlayShowsTheNotAvailableToast() throws Exception {
        OffersFragment offers = openOffers();
        // Reflection empties the private placements set of the VunglePub instance, leaving no ad
        // to play. The tap should then show a toast and record nothing.
        Field placements = VunglePub.class.getDeclaredField("placements");
        placements.setAccessible(true);
        ((Set<?>) placements.get(VunglePub.getInstance())).clear();

        AppTestSupport.clickRow(offers, 6);

        assertEquals("No video is available right now, try again later", ShadowToast.getTextOfLatestToast());
        assertTrue(rewards.getRewardCount(AppConstants.VUNGLE_VIDEO) == 0);
    }

    /**
     * Builds a new dashboard on each call and returns its OffersFragment.
     */
    private OffersFragment openOffers() {
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        return AppTestSupport.fragment(dashboard, OffersFragment.class);
    }
}
