/*
 * Two Robolectric checks of DailyBonusFragment against the server started by AppTestSupport. The
 * first seeds a guest login and today's SERVER_DATE, brings the bonus page into view inside
 * MainActivity's pager and claims the bonus. The second attaches the fragment to a bare
 * FragmentActivity after marking it visible, which covers a visibility hint that arrives before
 * the fragment has a view.
 */
package com.norrivio.rewardapp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.brimedor.utils.DateUtils;
import com.norrivio.rewardapp.AppTestSupport;
import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.activity.MainActivity;
import com.norrivio.rewardapp.application.AppConstants;
import com.norrivio.rewardapp.database.BonusHistory;
import com.norrivio.rewardapp.database.UserDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DailyBonusFragmentTest {

    @Test
    public void theCardReflectsTodaysServerDateAndClaimsTheBonus() throws Exception {
        AppTestSupport.startAppWithServer();
        UserDatabase prefs = UserDatabase.getInstance(RuntimeEnvironment.getApplication());
        prefs.putInt("IS_GUEST_LOGIN", AppConstants.YES);
        final String today = DateUtils.getCurrentDate();
        prefs.putString("SERVER_DATE", today);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DailyBonusFragment bonus = AppTestSupport.fragment(main, DailyBonusFragment.class);
        TextView text = bonus.getView().findViewById(R.id.txt_bonus_text);
        // Setting the colour to 0 first means the later colour assertion can only pass if showing
        // the page repaints the text, not because the layout already used that colour.
        text.setTextColor(0);

        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);

        // Selecting pager item 1 is what brings the bonus page into view. The repainted text
        // colour and the enabled card show that today's bonus is still open to claim.
        assertEquals(main.getResources().getColor(R.color.pocket_color_2), text.getCurrentTextColor());
        assertTrue(bonus.getView().findViewById(R.id.card).isEnabled());
        bonus.getView().findViewById(R.id.card).performClick();
        final BonusHistory rewards = BonusHistory.getInstance(main);
        // The claim completes asynchronously through the server, so the test polls until a reward
        // is stored under today's date before it reads the total of 10.
        AppTestSupport.waitUntil(() -> rewards.hasRewardAt(today));
        assertEquals(10, rewards.getTotalPoints());
    }

    @Test
    public void aPageMarkedVisibleBeforeItsViewExistsChecksOnceTheViewIsMade() throws Exception {
        AppTestSupport.startAppWithServer();
        UserDatabase prefs = UserDatabase.getInstance(RuntimeEnvironment.getApplication());
        prefs.putString("SERVER_DATE", DateUtils.getCurrentDate());
        prefs.putInt("IS_REWARD_ADDED", AppConstants.YES);
        DailyBonusFragment bonus = new DailyBonusFragment();

        // The hint is set while the fragment has no view, and commitNow then creates the view
        // synchronously. A disabled card therefore proves that the deferred check ran against the
        // stored IS_REWARD_ADDED flag once the view existed.
        bonus.setUserVisibleHint(true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, bonus).commitNow();

        assertFalse(bonus.getView().findViewById(R.id.card).isEnabled());
    }
}
