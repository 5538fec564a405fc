/*
 * Checks the privacy policy screen. It loads a bundled HTML asset into its WebView and keeps the
 * agree button hidden until the WebViewClient reports the page finished. It then shows the button
 * and hides the progress bar, and the screen closes on agree or on the home arrow.
 */
package com.norrivio.rewardapp.activity.privacypolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.norrivio.rewardapp.AppTestSupport;
import com.norrivio.rewardapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {
    private PrivacyPolicy policy;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startAppWithServer();
        policy = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
    }

    @Test
    public void agreeAppearsOnceThePageHasLoadedAndCloses() {
        WebView page = policy.findViewById(R.id.webview);
        View agree = policy.findViewById(R.id.agree);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
        // Before any page-finished callback the agree button is not even laid out.
        assertEquals(View.GONE, agree.getVisibility());

        // Robolectric's WebView renders nothing, so the test invokes the client's onPageFinished
        // by hand to simulate a completed load.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());

        assertEquals(View.VISIBLE, agree.getVisibility());
        assertEquals(View.GONE, policy.findViewById(R.id.prgbar).getVisibility());
        agree.performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void theHomeArrowCloses() {
        // A RoboMenuItem with android.R.id.home mimics a tap on the action bar's up arrow.
        policy.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));

        assertTrue(policy.isFinishing());
    }
}
