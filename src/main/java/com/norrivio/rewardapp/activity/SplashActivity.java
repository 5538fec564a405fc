/*
 * Launch screen: it starts two ad SDKs, fills the AppConstants URL fields from native methods in
 * the "keys" library, and, if online, asks the launch API whether to proceed. initData sets the
 * URLs before fetchAppConfig reads URL_LAUNCH_API, so that order must stay. A status 1 reply leads
 * to navigateToNextScreen, which replaces the splash with the dashboard or sign-in screen.
 * Offline, a dialog offers to try again or close.
 */
package com.norrivio.rewardapp.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.activity.dashboard.DashBoardActivity;
import com.norrivio.rewardapp.application.AppConstants;
import com.norrivio.rewardapp.application.app;
import com.norrivio.rewardapp.database.UserDatabase;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.brimedor.dialog.DialogHelper;
import com.brimedor.utils.CommonUtils;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.Orientation;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
    ProgressBar progressBar;
    /**
     * Kept in a field so the init callback can read its global ad config.
     */
    final VunglePub vunglePub =
            VunglePub.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity.onCreate calls initData, so the URLs are set and the launch request is sent
        // before the ad SDKs below are initialised.
        super.onCreate(savedInstanceState);

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        // Turns off StartApp's own splash ad.
        StartAppAd.disableSplash();
        progressBar = (ProgressBar) findViewById(R.id.prg);
        // On success the global config turns sound on and matches orientation to each video; a
        // failed init is ignored and the launch goes on.
        vunglePub.init(this, "YOUR_VUNGLE_APP_ID", new String[]{"YOUR_VUNGLE_PLACEMENT_ID"}, new VungleInitListener()
        {
            @Override
            public void onSuccess ()
            {   AdConfig globalAdConfig = vunglePub.getGlobalAdConfig();
                globalAdConfig.setSoundEnabled(true);
                // set whether the back button should finish the ad video immediately or not
                globalAdConfig.setBackButtonImmediatelyEnabled(false);
                globalAdConfig.setOrientation(Orientation.matchVideo);

            }

            @Override
            public void onFailure (Throwable throwable)
            {
            }
        });
        setContentView(getLayoutId());
        getWindow().getAttributes().windowAnimations = R.style.Fade;
        CommonUtils.setTypeface((ViewGroup) findViewById(R.id.parent), app.getUbuntuTypeface());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * Set in initData and read later by navigateToNextScreen and fetchAppConfig.
     */
    private UserDatabase appPrefs;
    private com.brimedor.network.ApiClient requestHelper;

    @Override
    protected void initData() {

        // Server endpoints are supplied by the native "keys" library
        AppConstants.URL_REG_NEW = getURLREGNEW();
        AppConstants.URL_GET_SERVER_DATE = getURLGETSERVERDATE();
        AppConstants.URL_UPDATE_TOTAL_POINTS = getURLUPDATETOTALPOINTS();
        AppConstants.URL_GET_CONTENT = getURLGETCONTENT();
        AppConstants.URL_UPDATE_USER_INFO = getURLUPDATEUSERINFO();
        AppConstants.URL_VALIDATE_REFERRAL = getURLVALIDATEREFERRAL();
        AppConstants.URL_ALL_REFERRALS = getURLAllREFERRALS();
        AppConstants.URL_LAUNCH_API = getURLLAUNCHAPI();
        AppConstants.URL_TOP_POINT_HOLDER = getURLTOPPOINTHOLDER();
        AppConstants.URL_FILE_UPLOAD = getURLFILEUPLOAD();

        appPrefs = UserDatabase.getInstance(this);
        requestHelper = com.brimedor.network.ApiClient.getInstance(this);

        if (connectivityChecker.isConnected(false)) {
            fetchAppConfig();
        } else {
            new DialogHelper(
                    this,
                    "NO INTERNET CONNECTION",
                    "Please turn on your internet connection..",
                    "Try again",
                    "Cancel",
                    new com.brimedor.listener.DialogListener() {
                        @Override
                        public void onPositiveClick() {
                            // Try again calls the API if online by then; if not, it finishes and
                            // starts a new SplashActivity, so the whole setup runs again and shows
                            // this dialog once more if still offline.
                            if (connectivityChecker.isConnected(false)) {
                                fetchAppConfig();
                            } else {
                                finish();
                                startActivity(new Intent(SplashActivity.this, SplashActivity.class));
                            }
                        }

                        @Override
                        public void onNegativeClick() {
                            // Cancel only closes the splash.
                            finish();
                        }
                    }
            );
        }
    }

    private void navigateToNextScreen() {
        // The app refuses to run on emulators
        if (Build.PRODUCT.matches(".*_?sdk_?.*")) {
            // Both buttons finish, so on a matching device the app cannot go past the splash.
            new DialogHelper(this, getString(R.string.error_app_not_support_on_simulator),
                    new com.brimedor.listener.DialogListener() {
                        @Override
                        public void onPositiveClick() {
                            finish();
                        }

                        @Override
                        public void onNegativeClick() {
                            finish();
                        }
                    });
        } else {
            // Only a stored value equal to AppConstants.YES counts as logged in; it also sets the
            // guest flag to NO before the dashboard opens, and any other value goes to sign-in.
            if (appPrefs.getInt("IS_USER_LOGGED_IN") == AppConstants.YES) {
                appPrefs.putInt("IS_GUEST_LOGIN", AppConstants.NO);
                replaceWith(DashBoardActivity.class);
            } else {
                replaceWith(SignInActivity.class);
            }
        }
    }

    /**
     * Status 1 proceeds, 2 offers an update, and 3 and 4 show a message and close. Any other
     * value, a missing "status" key or malformed JSON leaves the splash on screen with no dialog.
     * A failed request offers to try again or close, as the offline dialog does.
     */
    private void fetchAppConfig() {

        // GET request to the launch URL set in initData; the reply body is parsed as a JSON
        // object.
        requestHelper.getRequest(AppConstants.URL_LAUNCH_API, new com.brimedor.listener.ResponseListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    switch (jsonObject.getInt("status")) {
                        case 1:
                            navigateToNextScreen();

                            break;

                        case 2:
                            // A status 2 reply whose versionname equals "3.0.1", ignoring case,
                            // proceeds as status 1: {"status":2,"versionname":"3.0.1"} goes
                            // straight on, while "3.0.2" shows the update dialog with the reply's
                            // msg.
                            if ("3.0.1".equalsIgnoreCase(jsonObject.getString("versionname"))) {
                                navigateToNextScreen();
                                return;
                            }
                            new DialogHelper(SplashActivity.this, "UPDATE AVAILABLE", jsonObject.getString("msg"), "UPDATE", "NO, THANKS",
                                    new com.brimedor.listener.DialogListener() {
                                        @Override
                                        public void onPositiveClick() {
                                            String appPackageName = getPackageName();
                                            try {
                                                // The market: URI opens the store app; with no app
                                                // to handle it, ActivityNotFoundException falls back
                                                // to the store web page. The splash stays open
                                                // behind it.
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                            } catch (ActivityNotFoundException ex) {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                            }

                                        }

                                        @Override
                                        public void onNegativeClick() {
                                            finish();
                                        }

                                    }
                            );
                            break;


                        case 3:
                            // The negative label is empty, and both buttons close the app.
                            new DialogHelper(SplashActivity.this, "SERVER MAINTENANCE", jsonObject.getString("msg"), "It's OK", "", new com.brimedor.listener.DialogListener() {
                                @Override
                                public void onPositiveClick() {
                                    finish();
                                }

                                @Override
                                public void onNegativeClick() {
                                    finish();
                                }
                            }
                            );
                            break;

                        case 4:
                            // Status 4 uses the message-only dialog, and either button closes the
                            // app.
                            new DialogHelper(SplashActivity.this, jsonObject.getString("msg"), new com.brimedor.listener.DialogListener() {
                                @Override
                                public void onPositiveClick() {
                                    finish();
                                }

                                @Override
                                public void onNegativeClick() {
                                    finish();
                                }
                            }
                            );
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                new DialogHelper(SplashActivity.this, "SERVER ERROR", getString(R.string.error_unknown), "Try again", "Cancel",
                        new com.brimedor.listener.DialogListener() {
                            @Override
                            public void onPositiveClick() {
                                // Try again repeats the whole request, so each further failure
                                // shows this dialog again, with no limit.
                                fetchAppConfig();
                            }

                            @Override
                            public void onNegativeClick() {
                                finish();
                            }
                        });
            }
        });

    }

    /**
     * The native methods are implemented in the "keys" library and return the endpoint strings
     * stored in AppConstants.
     */
    public native String getURLREGNEW();

    public native String getURLGETSERVERDATE();

    public native String getURLUPDATETOTALPOINTS();

    public native String getURLGETCONTENT();

    public native String getURLUPDATEUSERINFO();

    public native String getURLVALIDATEREFERRAL();

    public native String getURLAllREFERRALS();

    public native String getURLLAUNCHAPI();

    public native String getURLTOPPOINTHOLDER();

    public native String getURLFILEUPLOAD();

    static {
        // Runs when the class is initialised, before any native call; if the library cannot be
        // loaded, this throws UnsatisfiedLinkError.
        System.loadLibrary("keys");
    }


}
