/*
 * Builds and at once shows a two-button alert dialog in the AppCompat light alert theme, and
 * forwards positive and negative clicks to the DialogListener given to the constructor. Each
 * constructor stores the context and listener first and then calls one of the showDialog
 * overloads, so creating a DialogHelper is enough to display the dialog. The overloads can also be
 * called again on the same object to show another dialog.
 */
package com.brimedor.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.brimedor.R;
import com.brimedor.listener.DialogListener;

/**
 * DialogHelper, Helper class for showing the dialog
 */
public class DialogHelper {
    private Context context;
    private DialogListener callback;
    /**
     * Shows a dialog with only a message and the library's OK and Cancel labels. The callback must
     * be non-null, because both buttons call it without a check.
     */
    public DialogHelper(Context context,String message,DialogListener callback){
            this.context =  context;
            this.callback = callback;
        showDialog( message);
    }



    /**
     * Shows a dialog whose title and both button labels are chosen by the caller.
     */
    public DialogHelper(Context context,String title, String message,String posBtnText,String negBtnText,DialogListener callback){
        this.context =  context;
        this.callback = callback;
        showDialog(title, message,posBtnText,negBtnText);
    }


    /**
     * Show the dialog
     */
    public void showDialog( String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder
        .setMessage(message)
                .setPositiveButton(R.string.lib_md_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        callback.onPositiveClick();
                    }
                })
                .setNegativeButton(R.string.lib_md_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        callback.onNegativeClick();
                    }
                }).create().show();
    }

    /**
     * Show the dialog
     */
    public void showDialog(String title, String message,String posBtnText,String negBtnText) {
        // Works like the message-only overload, but takes the title and button labels as plain
        // strings instead of string resources.
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(posBtnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        callback.onPositiveClick();
                    }
                })
                .setNegativeButton(negBtnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        callback.onNegativeClick();
                    }
                }).create().show();
    }
}
