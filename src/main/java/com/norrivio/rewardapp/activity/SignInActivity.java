/*
 * Offers three ways in: Google sign-in, Facebook login and a guest mode. Google and Facebook both
 * end by calling registerUser with a display name and email, which posts them to the registration
 * URL, stores the returned profile in UserDatabase and replaces this screen with
 * DashBoardActivity. Guest mode skips the server: it resets the local BonusHistory rewards, seeds
 * one reward and marks the session as a guest. onActivityResult is the shared return path for both
 * third-party flows, handing each of them the result it started.
 */
package com.norrivio.rewardapp.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.activity.dashboard.DashBoardActivity;
import com.norrivio.rewardapp.activity.privacypolicy.PrivacyPolicy;
import com.norrivio.rewardapp.application.AppConstants;
import com.norrivio.rewardapp.database.BonusHistory;
import com.norrivio.rewardapp.database.DataBaseHelper;
import com.norrivio.rewardapp.database.UserDatabase;
import com.brimedor.listener.ResponseListener;
import com.brimedor.network.ApiClient;
import com.brimedor.utils.DateUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends BaseActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {


    private UserDatabase prefs;
    private DataBaseHelper dbHelper;
    private BonusHistory userDataHelper;

    Button guestButton;
    private ApiClient apiClient;
    CallbackManager callbackManager;
    /**
     * Request code tying the Google sign-in intent to its result in onActivityResult; results with
     * any other code are left to the Facebook manager.
     */
    private int signInRequestCode = 100;
    private GoogleApiClient googleApiClient;
    private GoogleSignInOptions signInOptions;
    private SignInButton googleSignInButton;
    private NetworkImageView profileImage;
    private TextView nameText;
    private TextView emailText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void initData() {

        setToolbarTitle(getResources().getString(R.string.app_name));
        guestButton = (Button) findViewById(R.id.btnGuest);

        apiClient = ApiClient.getInstance(this);
        prefs = UserDatabase.getInstance(this);
        dbHelper = DataBaseHelper.getInstance(this);
        userDataHelper = BonusHistory.getInstance(this);
        nameText = (TextView) findViewById(R.id.textViewName);
        emailText = (TextView) findViewById(R.id.textViewEmail);
        profileImage = (NetworkImageView) findViewById(R.id.profileImage);
        googleSignInButton = (SignInButton) findViewById(R.id.sign_in_button);
//Creating GoogleSignInOptions and set requestEmail()
        signInOptions = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
//Setting Client scope
        googleSignInButton.setSize(SignInButton.SIZE_WIDE);
        // The button's scopes come from the same options given to the API client below, which ask
        // for the account's email on top of the default sign-in; enableAutoManage then ties the
        // client's connection to this activity's lifecycle and sends connection failures to
        // onConnectionFailed here.
        googleSignInButton.setScopes(signInOptions.getScopeArray());

//Create Google API Client
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
                .build();

        // Clicks on the Google button reach onClick, which starts the flow only after the
        // connectivity check passes.
        googleSignInButton.setOnClickListener(this);

        final TextView privacyPolicy = (TextView) findViewById(R.id.btnPrivacypolicy);
        privacyPolicy.setPaintFlags(privacyPolicy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SignInActivity.this, PrivacyPolicy.class));
            }
        });


        // This manager is the one registered with the login button and fed by onActivityResult;
        // without that link the Facebook result never reaches the callback below.
        callbackManager = CallbackManager.Factory.create();
        LoginButton loginButton = (LoginButton) findViewById(R.id.login_button);
        loginButton.setReadPermissions(Arrays.asList(
                "public_profile", "email"));
        // Callback registration
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // After login, a Graph "me" request fetches the profile; the fields parameter set
                // below limits the reply to id, first and last name and email, and the first and
                // last names are joined with one space, so "A" and "B" become "A B".
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(
                                    JSONObject object,
                                    GraphResponse response) {
                                Log.v("LoginActivity", response.toString());
                                try {
                                    // If any of these three keys is absent, getString throws
                                    // JSONException and the failure toast is shown instead of
                                    // registering.
                                    String firstName = object.getString("first_name");
                                    String lastName = object.getString("last_name");
                                    String email = object.getString("email");

                                    registerUser(firstName + " " + lastName, email);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(SignInActivity.this, "Login Failed..please try again later", Toast.LENGTH_LONG).show();
                                }

                            }
                        });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,first_name,last_name,email");
                request.setParameters(parameters);
                request.executeAsync();

            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
            }

        });

        guestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guest login wipes earlier rewards first so the seeded entry is the only one,
                // then sets the logged-in flag to NO and the guest flag to YES;
                // MainActivity.updatePoints reads that guest flag to show the local total.
                userDataHelper.clearRewards();
                prefs.putInt("IS_USER_LOGGED_IN", AppConstants.NO);
                userDataHelper.addReward(100, 100, DateUtils.getCurrentDate());
                prefs.putInt("IS_GUEST_LOGIN", AppConstants.YES);
                replaceWith(DashBoardActivity.class);
            }
        });

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Launches Google's account chooser; its result comes back through onActivityResult carrying
     * signInRequestCode.
     */
    private void startGoogleSignIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, signInRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == signInRequestCode) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
        // Runs for every result, including Google's, so the Facebook login button can pick up the
        // result of its own request.
        callbackManager.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * On success the account's name and email are shown in the two text views and passed to
     * registerUser; any other outcome, including a cancelled chooser, shows the failure toast.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            nameText.setText(acct.getDisplayName());
            emailText.setText(acct.getEmail());


            registerUser(acct.getDisplayName(), acct.getEmail());


        } else {

            Toast.makeText(this, "Login Failed..please try again later", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == googleSignInButton) {
            // The flow starts only when isConnected(true) reports a connection; otherwise the
            // click does nothing further here.
            if (connectivityChecker.isConnected(true)) {
                startGoogleSignIn();
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Posts name and email under keys taken from string resources. Two status values are handled:
     * 2 stores the profile as the server returns it (name, email, phone, referral, points, server
     * date), while 1 stores the server's user id, referral and points but keeps the name and email
     * passed in. Both set logged-in to YES and guest to NO, then open the dashboard; any other
     * status leaves the user on this screen with the progress hidden.
     */
    public void registerUser(final String username, final String email) {
        showProgress(null);
        Map<String, String> paras = new HashMap<String, String>();
        paras.put(getString(R.string.api_NAME), username);
        paras.put(getString(R.string.api_EMAIL), email);
        apiClient.postRequest(AppConstants.URL_REG_NEW, paras, new ResponseListener() {
            @Override
            public void onResponse(String response) {
                hideProgress();
                try {

                    // Runs before the status is read, so the local tables are emptied on every
                    // response, including one whose status is neither 1 nor 2.
                    dbHelper.clearTables();
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("STATUS") == 2) {

                        prefs.putString("USER_UNIQUE_ID", object.getString(getString(R.string.api_res_USER_ID)));
                        prefs.putString("NAME", object.getString(getString(R.string.api_res_NAME)));
                        prefs.putString("EMAIL", object.getString(getString(R.string.api_res_EMAIL)));
                        prefs.putString("PH_NO", object.getString(getString(R.string.api_res_PHONE_NUMBER)));
                        // A JSON null referral is stored as an empty string; the status 1 branch
                        // reads the referral without this check.
                        if (object.isNull(getString(R.string.api_res_REFERRAL_ID))) {
                            prefs.putString("REFFERAL_ID", "");
                        } else {
                            prefs.putString("REFFERAL_ID", object.getString(getString(R.string.api_res_REFERRAL_ID)));
                        }
                        // Points arrive as a string and are parsed before storing, so "250" is
                        // saved as the int 250.
                        prefs.putInt("TOTAL_POINTS", Integer.parseInt(object.getString(getString(R.string.api_res_TOTAL_POINTS))));
                        prefs.putString("SERVER_DATE", object.getString(getString(R.string.api_res_DATE)));
                        prefs.putInt("IS_USER_LOGGED_IN", AppConstants.YES);
                        prefs.putInt("IS_GUEST_LOGIN", AppConstants.NO);
                        replaceWith(DashBoardActivity.class);
                    }
                    if (object.getInt(getString(R.string.api_res_STATUS)) == 1) {
                        prefs.putString("USER_UNIQUE_ID", object.getString(getString(R.string.api_res_USER_ID)));
                        prefs.putString("NAME", username);
                        prefs.putString("EMAIL", email);
                        prefs.putString("REFFERAL_ID", object.getString(getString(R.string.api_res_REFERRAL_ID)));
                        prefs.putInt("IS_USER_LOGGED_IN", AppConstants.YES);
                        prefs.putInt("TOTAL_POINTS", Integer.parseInt(object.getString(getString(R.string.api_res_TOTAL_POINTS))));
                        prefs.putInt("IS_GUEST_LOGIN", AppConstants.NO);
                        replaceWith(DashBoardActivity.class);


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getResources().getString(R.string.error_unknown));
                }
            }

            @Override
            public void onError(String response) {
                showToast(getResources().getString(R.string.error_unknown));

                hideProgress();
            }
        });
    }
}
