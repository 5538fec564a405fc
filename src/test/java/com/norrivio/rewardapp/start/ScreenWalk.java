/*
 * Prints what each screen of a running app shows. walk builds the launcher activity through show
 * and then loops: each pass drains the main looper, then either follows an explicit intent that
 * the current activity started or prints a dialog not yet printed. Both screens and dialogs are
 * rendered as the list of visible texts gathered by collect.
 */
package com.norrivio.rewardapp.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the launcher activity, lets the app run, follows every activity it starts and prints
 * each screen and dialog; it ends once nothing has changed for a few seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenWalk {
    /**
     * Wall-clock quiet period; each newly shown screen or dialog restarts it.
     */
    private static final long QUIET_MILLIS = 5000;

    @Test
    public void walk() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + application.getClass().getName());
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity current = show(launch);
        Dialog shownDialog = null;
        long quietSince = System.currentTimeMillis();
        // getNextStartedActivity consumes the intent, and only the current activity's starts are
        // checked. An activity started by an earlier screen after that screen was replaced is
        // therefore not followed.
        while (System.currentTimeMillis() - quietSince < QUIET_MILLIS) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(current).getNextStartedActivity();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Intents without a component, such as implicit ones, are skipped because there is no
            // class to build.
            if (next != null && next.getComponent() != null) {
                current = show(next);
                quietSince = System.currentTimeMillis();
            } else if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
                shownDialog = dialog;
                System.out.println("Dialog: " + texts(dialog.getWindow().getDecorView()));
                quietSince = System.currentTimeMillis();
            }
            // The sleep lets work on other threads, such as network replies, progress in real time
            // before the next check.
            Thread.sleep(50);
        }
        System.out.println("Nothing more happened; stopping.");
    }

    private Activity show(Intent intent) throws ClassNotFoundException {
        // Resolves the class named in the intent and builds it through create, start and resume
        // with that intent, so its extras reach it. Idling afterwards runs posted work before the
        // texts are printed.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + screen.getSimpleName() + " " + texts(activity.getWindow().getDecorView()));
        return activity;
    }

    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        collect(view, found);
        return found;
    }

    /**
     * Walks the tree depth-first in child order. A view that is not VISIBLE is skipped together
     * with its whole subtree, and empty texts are left out.
     */
    private static void collect(View view, List<String> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
