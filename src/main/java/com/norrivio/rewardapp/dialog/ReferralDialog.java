/*
 * Wraps a full-screen Dialog without a title, used to enter a referral code, and passes any
 * non-empty entry to a listener. The caller builds it with a context and a listener, calls show,
 * and then uses showError or dismiss to react to the outcome. Both of those methods use views and
 * the dialog created in show, so they must only be called after show. Any edit to the field clears
 * a visible error.
 */
package com.norrivio.rewardapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.application.app;
import com.brimedor.utils.CommonUtils;

public class ReferralDialog {

    private Context context;
    private ReferralListener listener;
    private Dialog dialog;
    private Button submitButton;
    private EditText referralEdit;
    private ImageView closeButton;
    private TextView titleText;

    /**
     * Receives the field text exactly as typed; the only check made is that it is not empty.
     */
    public interface ReferralListener {
        void onReferralSubmit(String referralId);
    }

    public ReferralDialog(Context context, ReferralListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Each call builds a new Dialog and rebinds every view field, so later showError and dismiss
     * calls act on the most recent one.
     */
    public void show() {
        dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_referral);

        CommonUtils.setTypeface((ViewGroup) dialog.findViewById(R.id.parent), app.getUbuntuTypeface());

        submitButton = (Button) dialog.findViewById(R.id.btnSubmit);
        closeButton = (ImageView) dialog.findViewById(R.id.cancel);
        referralEdit = (EditText) dialog.findViewById(R.id.edt_referral);
        titleText = (TextView) dialog.findViewById(R.id.txtDialogName);

        dialog.getWindow().setBackgroundDrawableResource(R.color.black_transperent);

        // Copies the current window attributes first so that only the size and the dim amount
        // change; the rest are kept.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        Window window = dialog.getWindow();
        params.dimAmount = 0.7f;
        window.setAttributes(params);

        dialog.show();

        // Clears the error set by a failed submit or by the caller as soon as the user types.
        referralEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                showError(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showError(null);
                // Only the length is checked. An empty field shows the inline error, but a single
                // space is passed to the listener.
                if (referralEdit.getText().toString().length() > 0) {
                    listener.onReferralSubmit(referralEdit.getText().toString());
                } else {
                    referralEdit.setError("Enter valid refferal value");
                }


            }
        });

    }

    /**
     * Passing null removes the error icon and message from the field.
     */
    public void showError(String errorText) {
        referralEdit.setError(errorText);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
