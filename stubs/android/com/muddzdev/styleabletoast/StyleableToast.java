package com.muddzdev.styleabletoast;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

/**
 * Stand-in for the StyleableToast library (not served by a registry): a Toast made in the given
 * style.
 */
public class StyleableToast {
    private final Toast toast;

    private StyleableToast(Toast toast) {
        this.toast = toast;
    }

    public static StyleableToast makeText(Context context, CharSequence text, int duration, int style) {
        return new StyleableToast(Toast.makeText(new ContextThemeWrapper(context, style), text, duration));
    }

    public void show() {
        toast.show();
    }
}
