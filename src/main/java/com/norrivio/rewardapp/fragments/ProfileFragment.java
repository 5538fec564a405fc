/*
 * Lets the user edit a name, email and phone number and posts them to the user-info update
 * endpoint. initViews binds the three fields, applies the shared typeface, fills name and email
 * from UserDatabase and wires the submit button. validateAndSubmit calls sendProfileUpdate only
 * when connectionChecker reports a connection. The request shows a progress indicator, and its
 * listener hides the indicator and shows a toast with the server's message or a generic error.
 */
package com.norrivio.rewardapp.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.application.AppConstants;
import com.norrivio.rewardapp.application.app;
import com.norrivio.rewardapp.database.UserDatabase;
import com.norrivio.rewardapp.utils.AppUtils;
import com.brimedor.network.ApiClient;
import com.brimedor.listener.ResponseListener;
import com.brimedor.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProfileFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile;
    }

    EditText phoneEdit, nameEdit, emailEdit;


    @Override
    protected void initViews(View rootView) {
        phoneEdit = (EditText) rootView.findViewById(R.id.phone);
        emailEdit = (EditText) rootView.findViewById(R.id.email);
        nameEdit = (EditText) rootView.findViewById(R.id.edtUserName);
        CommonUtils.setTypeface((ViewGroup) rootView.findViewById(R.id.parent), app.getUbuntuTypeface());
        // userPrefs must be assigned before the two reads below, even though the field is declared
        // further down the class.
        userPrefs = UserDatabase.getInstance(getActivity());
        // Only email and name are prefilled, so the phone field starts empty each time the view is
        // built.
        emailEdit.setText(userPrefs.getString("EMAIL"));
        nameEdit.setText(userPrefs.getString("NAME"));
        rootView.findViewById(R.id.bt_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateAndSubmit();
            }
        });
    }

    private UserDatabase userPrefs;

    public void validateAndSubmit() {
        if (connectionChecker.isConnected(true))
            sendProfileUpdate();
    }

    public void sendProfileUpdate() {
        showProgress(null);
        Map<String, String> params = new HashMap<>();
        // Parameter keys come from string resources, so the names the server expects are set in
        // resources, not here.
        params.put(getString(R.string.api_MAC_ID), AppUtils.getAndroidId());
        // The "" prefix and trim() send an empty string for a blank field; "  Ann " is sent as
        // "Ann".
        params.put(getString(R.string.api_NAME), "" + nameEdit.getText().toString().trim());
        params.put(getString(R.string.api_EMAIL), "" + emailEdit.getText().toString().trim());
        params.put(getString(R.string.api_PHONE_NUMBER), "" + phoneEdit.getText().toString().trim());
        new ApiClient(getActivity()).postRequest(AppConstants.URL_UPDATE_USER_INFO, params, new ResponseListener() {
            @Override
            public void onResponse(String response) {
                hideProgress();
                try {
                    // The body must be a JSON object with a "msg" key; a non-JSON body or a
                    // missing key throws and ends in the generic error toast.
                    JSONObject obj = new JSONObject(response);
                    CommonUtils.showToast(getActivity(), "" + obj.getString("msg"));
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(getActivity(), getResources().getString(R.string.error_unknown));
                }
            }

            @Override
            public void onError(String statusCode) {
                // Both listener paths hide the progress indicator, so it never stays up after a
                // response or an error.
                CommonUtils.showToast(getActivity(), getResources().getString(R.string.error_unknown));
                hideProgress();
            }
        });
    }

}
