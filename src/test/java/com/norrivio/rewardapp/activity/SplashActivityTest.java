package com.norrivio.rewardapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;

import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.application.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launchesThroughTheAppAndShowsItsLayout() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof app);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertTrue(splash.findViewById(R.id.prg) instanceof ProgressBar);
        assertEquals("Play & Earn", splash.getString(R.string.app_name));
    }
}
