/*
 * Robolectric tests of PointsManager's two awards: addPoints with a type and a count, and
 * addRewardPoints for a date, each reporting through a Callback. For a guest, the award is
 * recorded locally and answered at once. For a signed-in user, the award goes to the test server,
 * the callback fires later, and the test polls with waitUntil. Results are checked in
 * UserDatabase's TOTAL_POINTS, in BonusHistory and in the toasts shown.
 */
package com.norrivio.rewardapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norrivio.rewardapp.AppTestSupport;
import com.norrivio.rewardapp.application.AppConstants;
import com.norrivio.rewardapp.database.BonusHistory;
import com.norrivio.rewardapp.database.UserDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PointsManagerTest {
    private UserDatabase prefs;
    private BonusHistory rewards;
    /**
     * One-slot array that the anonymous callback can write to. Tests reset it to null between
     * requests, so each wait sees only the next answer.
     */
    private final String[] outcome = new String[1];
    private final PointsManager.Callback callback = new PointsManager.Callback() {
        @Override
        public void onSuccess() {
            outcome[0] = "success";
        }

        @Override
        public void onFailure() {
            outcome[0] = "failure";
        }
    };

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startAppWithServer();
        prefs = UserDatabase.getInstance(RuntimeEnvironment.getApplication());
        rewards = BonusHistory.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aGuestsPointsAreRecordedHereAndTheTotalIsTheirSum() {
        prefs.putInt("IS_GUEST_LOGIN", AppConstants.YES);
        // Seeds 100 points under an arbitrary type and date. The guest award of 1 then makes
        // TOTAL_POINTS 101, the sum of the history, and the success arrives synchronously with no
        // wait.
        rewards.addReward(100, 100, "2026-01-01");

        new PointsManager(RuntimeEnvironment.getApplication()).addPoints(AppConstants.JOKE_TYPE, 1, callback);

        assertEquals("success", outcome[0]);
        assertEquals(101, prefs.getInt("TOTAL_POINTS"));
        assertTrue(AppTestSupport.broadcastSent(AppConstants.ACTION_POINTS_UPDATED));
    }

    @Test
    public void aSignedInUsersPointsGoThroughTheServerWhoseTotalIsKept() throws Exception {
        AppTestSupport.signIn("Dee", "dee@mail.example");
        PointsManager points = new PointsManager(RuntimeEnvironment.getApplication());

        // The server's answer shows a toast naming the points. The dated reward then adds 10,
        // taking the server-kept total to 13, and it is also stored in BonusHistory under that
        // date.
        points.addPoints(AppConstants.REWARD_TYPE_PLAY, 3, callback);
        AppTestSupport.waitUntil(() -> outcome[0] != null);
        assertEquals("+3 Points added", ShadowToast.getTextOfLatestToast());
        outcome[0] = null;
        points.addRewardPoints("2026-02-02", callback);
        AppTestSupport.waitUntil(() -> outcome[0] != null);

        assertEquals(13, prefs.getInt("TOTAL_POINTS"));
        assertTrue(rewards.hasRewardAt("2026-02-02"));
    }

    @Test
    public void twoRequestsInFlightEachAnswerTheirOwnCaller() throws Exception {
        AppTestSupport.signIn("Eve", "eve@mail.example");
        PointsManager points = new PointsManager(RuntimeEnvironment.getApplication());
        final String[] first = new String[1];

        // Two requests started back to back each keep their own callback. Both must succeed, and
        // the history totals 1 + 2 = 3.
        points.addPoints(AppConstants.JOKE_TYPE, 1, new PointsManager.Callback() {
            @Override
            public void onSuccess() {
                first[0] = "success";
            }

            @Override
            public void onFailure() {
                first[0] = "failure";
            }
        });
        points.addPoints(AppConstants.REWARD_TYPE_PLAY, 2, callback);
        AppTestSupport.waitUntil(() -> first[0] != null && outcome[0] != null);

        assertEquals("success", first[0]);
        assertEquals(3, rewards.getTotalPoints());
    }

    @Test
    public void aRefusalFromTheServerFailsBothKindsOfAward() throws Exception {
        // A signed-in state with an unknown USER_UNIQUE_ID makes the server refuse. Both kinds of
        // award then fail with the generic toast, and nothing is recorded locally.
        prefs.putInt("IS_GUEST_LOGIN", AppConstants.NO);
        prefs.putString("USER_UNIQUE_ID", "nobody");
        PointsManager points = new PointsManager(RuntimeEnvironment.getApplication());

        points.addPoints(AppConstants.JOKE_TYPE, 1, callback);
        AppTestSupport.waitUntil(() -> outcome[0] != null);
        assertEquals("failure", outcome[0]);
        outcome[0] = null;
        points.addRewardPoints("2026-03-03", callback);
        AppTestSupport.waitUntil(() -> outcome[0] != null);

        assertEquals("failure", outcome[0]);
        assertEquals("Something went wrong, please try again later", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rewards.getTotalPoints());
    }

    @Test
    public void aServerThatCannotBeReachedFailsWithTheUnknownError() throws Exception {
        prefs.putInt("IS_GUEST_LOGIN", AppConstants.NO);
        // Nothing is expected to answer on port 1 of the loopback address, so the request fails in
        // transport. It must still reach onFailure and show the same toast.
        AppConstants.URL_UPDATE_TOTAL_POINTS = "http://127.0.0.1:1/add_points";

        new PointsManager(RuntimeEnvironment.getApplication()).addPoints(AppConstants.JOKE_TYPE, 1, callback);

        AppTestSupport.waitUntil(() -> outcome[0] != null);
        assertEquals("failure", outcome[0]);
        assertEquals("Something went wrong, please try again later", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rewards.getTotalPoints());
    }
}
