/*
 * Robolectric tests of the sum game on screen 3 of AllInOneActivity, and of NumberGenerator's
 * pairs. The game shows two numbers and reads the typed sum. It reports its verdict as the error
 * text of the TextInputLayout and adds a REWARD_TYPE_PLAY point for a right answer while today's
 * total is under the cap. setUp marks a guest login, so rewards land in the local BonusHistory.
 */
package com.norrivio.rewardapp.fragments.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TextInputLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.brimedor.utils.DateUtils;
import com.norrivio.rewardapp.AppTestSupport;
import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.activity.AllInOneActivity.AllInOneActivity;
import com.norrivio.rewardapp.application.AppConstants;
import com.norrivio.rewardapp.database.BonusHistory;
import com.norrivio.rewardapp.database.UserDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayFragmentTest {
    private BonusHistory rewards;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startAppWithServer();
        UserDatabase.getInstance(RuntimeEnvironment.getApplication()).putInt("IS_GUEST_LOGIN", AppConstants.YES);
        rewards = BonusHistory.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aRightSumEarnsAPlayPointAndWrongOrEmptyAnswersShowTheirErrors() {
        AllInOneActivity play = AppTestSupport.openScreen(3);
        EditText sum = play.findViewById(R.id.txt_sum);
        TextInputLayout answer = play.findViewById(R.id.til);

        // The sum is built from the numbers on screen, so the test never depends on which pair was
        // generated.
        sum.setText(String.valueOf(shown(play, R.id.txt_no1) + shown(play, R.id.txt_no2)));
        play.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Great..Bonus added!!", answer.getError().toString());
        assertEquals(1, rewards.getTotalPointsForType(AppConstants.REWARD_TYPE_PLAY));

        // The numbers are read again because a right answer may bring a new pair. Adding 1 makes
        // the answer wrong.
        sum.setText(String.valueOf(shown(play, R.id.txt_no1) + shown(play, R.id.txt_no2) + 1));
        play.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Oops...try again", answer.getError().toString());
        // Eleven digits exceed the int range, and the test expects this to count as a wrong
        // answer, not a crash.
        sum.setText("99999999999");
        play.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Oops...try again", answer.getError().toString());

        // No text is set here, because the test expects the previous submit to have emptied the
        // field. This click therefore takes the empty-answer branch, and neither failure adds a
        // point.
        play.findViewById(R.id.btnSubmit).performClick();
        assertEquals("please enter valid sum", answer.getError().toString());
        assertEquals(1, rewards.getTotalPointsForType(AppConstants.REWARD_TYPE_PLAY));
    }

    @Test
    public void morePlayPointsThanTwentyTodayStopTheGame() {
        // Twenty-one play points today are over the cap. A right sum then brings the limit toast,
        // and the total stays at 21.
        for (int i = 0; i < 21; i++) {
            rewards.addReward(1, AppConstants.REWARD_TYPE_PLAY, DateUtils.getCurrentDate());
        }
        AllInOneActivity play = AppTestSupport.openScreen(3);
        ((EditText) play.findViewById(R.id.txt_sum)).setText(String.valueOf(shown(play, R.id.txt_no1) + shown(play, R.id.txt_no2)));

        play.findViewById(R.id.btnSubmit).performClick();

        assertEquals("Your today's play rewards limit reached..", ShadowToast.getTextOfLatestToast());
        assertEquals(21, rewards.getTotalPointsForType(AppConstants.REWARD_TYPE_PLAY));
    }

    @Test
    public void pairsAlternateBetweenThreeDigitAndTwoDigitNumbers() {
        final List<int[]> pairs = new ArrayList<>();
        // The listener collects each pair the generator reports. After 200 calls, pairs at even
        // indexes must lie between 100 and 999 and pairs at odd indexes between 1 and 99, so the
        // first pair is three-digit.
        NumberGenerator generator = new NumberGenerator((first, second) -> pairs.add(new int[]{first, second}));
        for (int i = 0; i < 200; i++) {
            generator.next();
        }
        for (int i = 0; i < pairs.size(); i++) {
            int low = i % 2 == 0 ? 100 : 1;
            int high = i % 2 == 0 ? 999 : 99;
            for (int number : pairs.get(i)) {
                assertTrue(number >= low && number <= high);
            }
        }
    }

    /**
     * Parses the number a TextView shows. A non-numeric text would throw NumberFormatException.
     */
    private static int shown(AllInOneActivity play, int id) {
        return Integer.parseInt(((TextView) play.findViewById(id)).getText().toString());
    }
}
