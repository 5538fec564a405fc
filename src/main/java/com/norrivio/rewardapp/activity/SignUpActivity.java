/*
 * Shows a sign-up form prefilled from the launching intent: the display name and email extras fill
 * their fields, and the email field is disabled so it keeps the passed value. Only setup happens
 * here; no field is read back.
 */
package com.norrivio.rewardapp.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.database.UserDatabase;

public class SignUpActivity extends BaseActivity {

    EditText phoneEdit;
    EditText userNameEdit, emailEdit;
    ProgressBar progressBar;
    EditText referralEdit;
    private UserDatabase prefs;
    private String tempText = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signup;
    }

    @Override
    protected void initData() {
        setToolbarTitle("Reward.Me");
        phoneEdit = (EditText) findViewById(R.id.phone);
        emailEdit = (EditText) findViewById(R.id.email);
        userNameEdit = (EditText) findViewById(R.id.edtUserName);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        referralEdit = (EditText) findViewById(R.id.edt_referralby);
        prefs = UserDatabase.getInstance(this);
        Intent data = getIntent();
        // Concatenating with "" turns a missing extra into the text "null" rather than an empty
        // field.
        userNameEdit.setText("" + data.getStringExtra("KEY_DISPLAY_NAME"));
        emailEdit.setText("" + data.getStringExtra("KEY_EMAIL"));
        emailEdit.setEnabled(false);
    }
}
