/*
 * Tests the two local stores directly: DataBaseHelper content rows and BonusHistory reward rows,
 * both fetched as application-wide instances in setUp. Content is saved and read back by id and
 * numeric type. Rewards are added with points, a type and a date string, then summed, counted and
 * looked up by date.
 */
package com.norrivio.rewardapp.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brimedor.utils.DateUtils;
import com.norrivio.rewardapp.AppTestSupport;
import com.norrivio.rewardapp.application.AppConstants;
import com.norrivio.rewardapp.model.ContentData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentAndRewardsTest {
    private DataBaseHelper db;
    private BonusHistory rewards;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startAppWithServer();
        rewards = BonusHistory.getInstance(RuntimeEnvironment.getApplication());
        db = DataBaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void contentIsUpsertedByIdAndQueriedByType() {
        // Saving id 7 twice leaves one row holding the second URL. VIDEO rows are read back with
        // type 2 and JOKE rows with type 1, so the string type ends up as a number in the table.
        db.saveContent(content("7", "VIDEO", "https://videos.example/a.mp4"));
        db.saveContent(content("7", "VIDEO", "https://videos.example/b.mp4"));
        db.saveContent(content("8", "JOKE", "a joke"));

        assertEquals(1, db.queryContents(null, 2).size());
        assertEquals("https://videos.example/b.mp4", db.queryContents("7", 2).get(0).getCONTENT_DATA());
        assertEquals("a joke", db.queryContents(null, 1).get(0).getCONTENT_DATA());
        // Id and type must both match: id 8 exists, but only as type 1.
        assertTrue(db.queryContents("8", 2).isEmpty());
    }

    @Test
    public void totalsCountEveryRewardAndTodaysOfOneType() {
        String today = DateUtils.getCurrentDate();
        // Worked totals: 100 + 1 + 1 + 1 + 2 = 105 over all rows. For JOKE, only the two rows
        // dated today (one a plain date, one a date-time) count, giving 2 points over 2 rows; the
        // old-dated row is left out.
        rewards.addReward(100, 100, today);
        rewards.addReward(1, AppConstants.JOKE_TYPE, DateUtils.getCurrentDateTime());
        rewards.addReward(1, AppConstants.JOKE_TYPE, today);
        rewards.addReward(1, AppConstants.JOKE_TYPE, "2001-01-01");
        rewards.addReward(2, AppConstants.VUNGLE_VIDEO, today);

        assertEquals(105, rewards.getTotalPoints());
        assertEquals(2, rewards.getTotalPointsForType(AppConstants.JOKE_TYPE));
        assertEquals(2, rewards.getRewardCount(AppConstants.JOKE_TYPE));
        assertEquals(1, rewards.getRewardCount(AppConstants.VUNGLE_VIDEO));
        // After clearing, the total reads 0, not -1 or null.
        rewards.clearRewards();
        assertEquals(0, rewards.getTotalPoints());
    }

    @Test
    public void onlyADailyRewardAtThatExactDateCountsAsTheBonus() {
        rewards.addReward(10, AppConstants.REWARD_TYPE_DAILY, "2026-05-01");
        rewards.addReward(10, AppConstants.REWARD_TYPE_PLAY, "2026-05-02");

        // hasRewardAt only matches a REWARD_TYPE_DAILY row whose date equals the argument exactly.
        // A PLAY row on the next day and a shortened month-only string both give false.
        assertTrue(rewards.hasRewardAt("2026-05-01"));
        assertFalse(rewards.hasRewardAt("2026-05-02"));
        assertFalse(rewards.hasRewardAt("2026-05"));
    }

    /**
     * Builds an unsaved ContentData with the three fields these tests compare.
     */
    private static ContentData content(String id, String type, String data) {
        ContentData content = new ContentData();
        content.setCONTENT_ID(id);
        content.setCONTENT_TYPE(type);
        content.setCONTENT_DATA(data);
        return content;
    }
}
