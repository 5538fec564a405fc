/*
 * Robolectric tests on the view that a() returns from an ll built from an lk. They check which
 * parent corner it is aligned to for each position value, how its text and image children are
 * placed and found by fixed ids, and whether a two-frame image animates. The label helper varies
 * only the text, the images and the position, and keeps every other lk argument the same.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class llTest {

    @Test
    public void theLabelSitsInTheCornerThatItsPositionNames() {
        // Row n holds the two RelativeLayout rules expected for position n: 0 is top-left, 1
        // top-right, 2 bottom-right and 3 bottom-left.
        int[][] rules = {{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT},
                {RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT},
                {RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT},
                {RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_LEFT}};
        for (int position = 0; position < 4; position++) {
            ll label = label("Ad", Collections.<Drawable>singletonList(new ColorDrawable(Color.RED)), position);
            // getRules() is indexed by rule verb, and an alignment rule that is set reads as
            // RelativeLayout.TRUE.
            int[] set = ((RelativeLayout.LayoutParams) label.a().getLayoutParams()).getRules();
            assertEquals(RelativeLayout.TRUE, set[rules[position][0]]);
            assertEquals(RelativeLayout.TRUE, set[rules[position][1]]);
        }
    }

    @Test
    public void theImageFollowsTheTextAndTwoFramesAnimate() {
        ll label = label("Ad", Arrays.<Drawable>asList(new ColorDrawable(Color.RED), new ColorDrawable(Color.BLUE)), 1);
        TextView text = label.a().findViewById(1195835393);
        ImageView image = label.a().findViewById(1195835394);

        assertEquals("Ad", text.getText().toString());
        // The image must sit RIGHT_OF the text, so the anchor stored under that rule must equal
        // the text view's id.
        assertEquals(text.getId(), ((RelativeLayout.LayoutParams) image.getLayoutParams()).getRules()[RelativeLayout.RIGHT_OF]);
        AnimationDrawable frames = (AnimationDrawable) image.getBackground();
        assertEquals(2, frames.getNumberOfFrames());
        // The test expects the frames to be running only once the view is attached, so this call
        // comes before the isRunning check.
        label.onAttachedToWindow();
        assertTrue(frames.isRunning());

        // With empty text and a single image, the test expects a plain drawable rather than an
        // animation, and no text view at all.
        ll still = label("", Collections.<Drawable>singletonList(new ColorDrawable(Color.RED)), 1);
        ImageView stillImage = still.a().findViewById(1195835394);
        assertTrue(stillImage.getDrawable() instanceof ColorDrawable);
        assertNull(still.a().findViewById(1195835393));
    }

    private static ll label(String text, List<Drawable> images, int position) {
        // Only the text, the images and the position vary; the two colours and the two numbers are
        // the same for every label built here.
        return new ll(RuntimeEnvironment.getApplication(), new lk(text, images, Color.BLACK, Color.WHITE, 12, 100, position));
    }
}
