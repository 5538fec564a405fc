package com.brimedor.listener;

/**
 * DialogListener, button clicks of a DialogHelper dialog.
 */
public interface DialogListener {
    void onPositiveClick();

    void onNegativeClick();
}
