package com.styled.toast;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

/**
 * Stand-in for the StyledToast library (not served by a registry): a Toast made in the given
 * style.
 */
public class StyledToast {
    private final Toast toast;

    private StyledToast(Toast toast) {
        this.toast = toast;
    }

    public static StyledToast makeText(Context context, CharSequence text, int duration, int style) {
        return new StyledToast(Toast.makeText(new ContextThemeWrapper(context, style), text, duration));
    }

    public void show() {
        toast.show();
    }
}
