/*
 * Robolectric test that starts the app and its server through AppTestSupport, then launches
 * AllInOneActivity once for each fragment_number from 1 to 7. For each screen it checks the title,
 * the class of the fragment placed in the container, and the point count shown.
 */
package com.norrivio.rewardapp.activity.AllInOneActivity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.norrivio.rewardapp.AppTestSupport;
import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.activity.referrals.ReferralsFragment;
import com.norrivio.rewardapp.application.AppConstants;
import com.norrivio.rewardapp.database.UserDatabase;
import com.norrivio.rewardapp.fragments.JokesFragment;
import com.norrivio.rewardapp.fragments.VideosFragment;
import com.norrivio.rewardapp.fragments.ProfileFragment;
import com.norrivio.rewardapp.fragments.SupportFragment;
import com.norrivio.rewardapp.fragments.play.PlayFragment;
import com.norrivio.rewardapp.payment.PaymentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AllInOneActivityTest {

    @Test
    public void eachFragmentNumberOpensItsScreenWithItsTitleUnderThePoints() throws Exception {
        AppTestSupport.startAppWithServer();
        // Marks the user as not a guest and stores 42 points; every screen below must then show
        // exactly the text 42.
        UserDatabase prefs = UserDatabase.getInstance(RuntimeEnvironment.getApplication());
        prefs.putInt("IS_GUEST_LOGIN", AppConstants.NO);
        prefs.putInt("TOTAL_POINTS", 42);
        // Both arrays are indexed by number - 1, so fragment_number 1 maps to Read jokes and
        // JokesFragment, and 7 maps to Payment and PaymentFragment.
        String[] titles = {"Read jokes", "Watch videos", "Play", "Profile", "Friends referred", "Contact us", "Payment"};
        Class<?>[] screens = {JokesFragment.class, VideosFragment.class, PlayFragment.class, ProfileFragment.class,
                ReferralsFragment.class, SupportFragment.class, PaymentFragment.class};

        for (int number = 1; number <= 7; number++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllInOneActivity.class).putExtra("fragment_number", number);
            // setup() takes the activity through create, start and resume, so the fragment is
            // already in its container when the assertions run.
            AllInOneActivity screen = Robolectric.buildActivity(AllInOneActivity.class, intent).setup().get();

            assertEquals(titles[number - 1], ((TextView) screen.findViewById(R.id.title)).getText().toString());
            assertEquals(screens[number - 1], screen.getSupportFragmentManager().findFragmentById(R.id.container_view).getClass());
            assertEquals("42", ((TextView) screen.findViewById(R.id.txtPoints)).getText().toString());
        }
    }
}
