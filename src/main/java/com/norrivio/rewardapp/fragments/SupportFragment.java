/*
 * Collects a subject and a message and passes them to an email app through a chooser.
 * validateAndSend checks the subject first, then the message, and sets an error on the first empty
 * field. Only when both are filled does sendEmail build an ACTION_SEND intent to a fixed support
 * address, with device details appended to the body.
 */
package com.norrivio.rewardapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.application.app;
import com.brimedor.utils.CommonUtils;

public class SupportFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_support;
    }

    EditText messageEdit;
    EditText subjectEdit;
    EditText emailEdit;

    @Override
    protected void initViews(View rootView) {
        emailEdit = (EditText) rootView.findViewById(R.id.edtEmail);
        messageEdit = (EditText) rootView.findViewById(R.id.edtMessage);
        subjectEdit = (EditText) rootView.findViewById(R.id.edtSubject);
        CommonUtils.setTypeface((ViewGroup) rootView.findViewById(R.id.parent), app.getUbuntuTypeface());
        rootView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateAndSend();
            }
        });
    }

    public void validateAndSend() {
        // Only length is checked and nothing is trimmed, so a subject of only spaces passes.
        if (subjectEdit.getText().toString().length() > 0) {
            if (messageEdit.getText().toString().length() > 0) {
                sendEmail(getActivity(), new String[]{"support@mail.example"}, subjectEdit.getText().toString(), messageEdit.getText().toString());
            } else {
                messageEdit.setError("Please enter email body");
            }
        } else {
            subjectEdit.setError("Please enter subject");
        }
    }

    /**
     * Static, so it uses only the given context; the caller passes getActivity(), which must be
     * non-null when the button is tapped.
     */
    public static void sendEmail(Context context, String[] emailAddress,
                                 String emailSubject, String emailBody) {
        // the text stays empty if the app's own package info cannot be read
        String text = "";
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // A body of "Hi" becomes "Hi", seven newlines, the notice line, then the Android
            // release, the app's versionName, and the brand and model.
            text = emailBody + "\n\n\n\n\n\n\n" + "Please do not delete below contents" + "\n"
                    + "Device OS: " + "Android("
                    + Build.VERSION.RELEASE + ")" + "\n"
                    + " App v" + versionName + "\n"
                    + " Device: " + Build.BRAND + ", "
                    + Build.MODEL;
        } catch (PackageManager.NameNotFoundException e) {

        }

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email messages.
        emailIntent.setType("message/rfc822");

        // EXTRA_EMAIL takes an array of addresses, which is why the recipient is passed as
        // String[].
        emailIntent.putExtra(Intent.EXTRA_EMAIL, emailAddress);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent
                .createChooser(emailIntent, "Send email:"));

    }
}
