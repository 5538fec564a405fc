/*
 * Static view helpers: a recursive typeface walk over a view tree, a short toast, and hiding the
 * soft keyboard for whichever view holds focus in an activity.
 */
package com.brimedor.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

/**
 * CommonUtils, fonts, toasts and the keyboard.
 */
public class CommonUtils {

    /**
     * Sets the typeface on every TextView below the group.
     */
    public static void setTypeface(ViewGroup group, Typeface typeface) {
        if (group == null) {
            return;
        }
        // Recurses depth-first into nested groups. TextView subclasses such as Button or EditText
        // also get the typeface, while other leaf views are skipped.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                setTypeface((ViewGroup) child, typeface);
            } else if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void hideKeyboard(Context context) {
        // Only an Activity can report a focused view, so any other context, such as the
        // application context, makes this call do nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        View focused = ((Activity) context).getCurrentFocus();
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }
}
