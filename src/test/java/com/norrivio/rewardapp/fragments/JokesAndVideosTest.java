/*
 * Robolectric tests of the jokes and videos lists hosted by AllInOneActivity, the screens those
 * lists open, and the daily caps on their rewards. setUp marks a guest login, so rewards are
 * recorded in the local BonusHistory that each test reads. AppTestSupport.openScreen picks the
 * screen: 1 holds JokesFragment and 2 holds VideosFragment. clickRow taps a row, and the intent it
 * starts carries the item's ID. Videos are seeded through DataBaseHelper.saveContent.
 */
package com.norrivio.rewardapp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.VideoView;

import com.brimedor.utils.DateUtils;
import com.norrivio.rewardapp.AppTestSupport;
import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.activity.AllInOneActivity.AllInOneActivity;
import com.norrivio.rewardapp.activity.JokesViewActivity;
import com.norrivio.rewardapp.activity.VideoViewActivity;
import com.norrivio.rewardapp.application.AppConstants;
import com.norrivio.rewardapp.database.BonusHistory;
import com.norrivio.rewardapp.database.DataBaseHelper;
import com.norrivio.rewardapp.database.UserDatabase;
import com.norrivio.rewardapp.model.ContentData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class JokesAndVideosTest {
    /**
     * Reward history for the app context. The point totals and per-type counts asserted below are
     * read from it.
     */
    private BonusHistory rewards;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startAppWithServer();
        UserDatabase.getInstance(RuntimeEnvironment.getApplication()).putInt("IS_GUEST_LOGIN", AppConstants.YES);
        rewards = BonusHistory.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aJokeShowsEarnsAPointAndHoldsBackForTenSeconds() {
        AllInOneActivity list = AppTestSupport.openScreen(1);
        // Row index 2 is the third joke, whose ID is joke_3.
        AppTestSupport.clickRow(AppTestSupport.fragment(list, JokesFragment.class), 2);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("joke_3", next.getStringExtra("ID"));

        JokesViewActivity joke = Robolectric.buildActivity(JokesViewActivity.class, next).setup().get();
        assertEquals("Why did the scarecrow win an award?\nHe was outstanding in his field.",
                ((TextView) joke.findViewById(R.id.txtJoke)).getText().toString());
        // Opening the joke is enough to earn one JOKE_TYPE point.
        assertEquals(1, rewards.getTotalPointsForType(AppConstants.JOKE_TYPE));
        // Pressing back within the hold is refused with a wait toast and leaves the activity
        // running. Idling the main looper for 11 seconds moves its clock past the ten-second hold,
        // after which back finishes the activity.
        joke.onBackPressed();
        assertFalse(joke.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please wait for "));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        joke.onBackPressed();
        assertTrue(joke.isFinishing());
    }

    @Test
    public void aFilteredListOpensTheJokeOrVideoThatWasTapped() throws Exception {
        AllInOneActivity jokes = AppTestSupport.openScreen(1);
        JokesFragment jokeList = AppTestSupport.fragment(jokes, JokesFragment.class);
        // After filtering down to one row, row 0 must open joke_3. This shows that clicks are
        // mapped through the filtered list, not through the original positions.
        filter(jokeList, "Joke 3");
        AppTestSupport.clickRow(jokeList, 0);
        assertEquals("joke_3", shadowOf(jokes).getNextStartedActivity().getStringExtra("ID"));

        // Two videos are saved so that the filter text "2.mp4" matches only the second URL, and
        // that row opens ID "2".
        for (String id : new String[]{"1", "2"}) {
            ContentData video = new ContentData();
            video.setCONTENT_ID(id);
            video.setCONTENT_TYPE("VIDEO");
            video.setCONTENT_DATA("https://videos.example/" + id + ".mp4");
            DataBaseHelper.getInstance(RuntimeEnvironment.getApplication()).saveContent(video);
        }
        AllInOneActivity videos = AppTestSupport.openScreen(2);
        VideosFragment videoList = AppTestSupport.fragment(videos, VideosFragment.class);
        filter(videoList, "2.mp4");
        AppTestSupport.clickRow(videoList, 0);
        assertEquals("2", shadowOf(videos).getNextStartedActivity().getStringExtra("ID"));
    }

    /**
     * Filter works off the main thread and publishes its results later, so the helper polls until
     * exactly one row remains. The filter text must match a single item, or the condition is never
     * met.
     */
    private static void filter(android.support.v4.app.Fragment list, String text) throws InterruptedException {
        final RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        ((Filterable) rows.getAdapter()).getFilter().filter(text);
        AppTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void twentyJokePointsTodayStopTheList() {
        // Twenty JOKE_TYPE points dated today reach the cap. Tapping any row then shows the limit
        // toast and starts no activity.
        for (int i = 0; i < 20; i++) {
            rewards.addReward(1, AppConstants.JOKE_TYPE, DateUtils.getCurrentDate());
        }
        AllInOneActivity list = AppTestSupport.openScreen(1);

        AppTestSupport.clickRow(AppTestSupport.fragment(list, JokesFragment.class), 0);

        assertEquals("Your today's jokes rewards limit reached..", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void storedVideosAreListedAndAWatchedOneEarnsAPoint() {
        AllInOneActivity list = AppTestSupport.openScreen(2);
        VideosFragment videos = AppTestSupport.fragment(list, VideosFragment.class);
        RecyclerView rows = videos.getView().findViewById(R.id.recyclerView);
        // With no videos stored, the list is empty and the progress bar stays visible.
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, videos.getView().findViewById(R.id.prgbar).getVisibility());

        ContentData video = new ContentData();
        video.setCONTENT_ID("9");
        video.setCONTENT_TYPE("VIDEO");
        video.setCONTENT_DATA("https://videos.example/nine.mp4");
        DataBaseHelper.getInstance(list).saveContent(video);
        // Saving a video and then broadcasting ACTION_CONTENT_UPDATED makes the fragment reload.
        // Idling the looper delivers the broadcast, and the list is looked up again so the count
        // comes from the current adapter.
        list.sendBroadcast(new Intent(AppConstants.ACTION_CONTENT_UPDATED));
        shadowOf(Looper.getMainLooper()).idle();
        rows = videos.getView().findViewById(R.id.recyclerView);
        assertEquals(1, rows.getAdapter().getItemCount());

        AppTestSupport.clickRow(videos, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("9", next.getStringExtra("ID"));
        // The player is built from the started intent, so it loads the video by that ID and plays
        // its stored URL.
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, next).setup().get();
        VideoView view = player.findViewById(R.id.VideoView);
        assertEquals("https://videos.example/nine.mp4", shadowOf(view).getVideoURIString());
        // Calling the completion listener directly stands for the video playing to its end. That
        // earns one VIDEO_REWARD_TYPE reward and finishes the player.
        shadowOf(view).getOnCompletionListener().onCompletion(null);
        assertEquals(1, rewards.getRewardCount(AppConstants.VIDEO_REWARD_TYPE));
        assertTrue(player.isFinishing());
    }

    @Test
    public void twentyVideosTodayStopTheList() {
        // One video is stored so the list has a row to tap. Twenty rewards dated today then
        // trigger the video cap.
        ContentData video = new ContentData();
        video.setCONTENT_ID("1");
        video.setCONTENT_TYPE("VIDEO");
        video.setCONTENT_DATA("https://videos.example/one.mp4");
        DataBaseHelper.getInstance(RuntimeEnvironment.getApplication()).saveContent(video);
        for (int i = 0; i < 20; i++) {
            rewards.addReward(1, AppConstants.VIDEO_REWARD_TYPE, DateUtils.getCurrentDate());
        }
        AllInOneActivity list = AppTestSupport.openScreen(2);

        AppTestSupport.clickRow(AppTestSupport.fragment(list, VideosFragment.class), 0);

        assertEquals("Your today's video rewards limit reached..", ShadowToast.getTextOfLatestToast());
    }
}
