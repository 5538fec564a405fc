/*
 * Base for the app's screens: onCreate inflates the subclass layout from getLayoutId, registers
 * the activity with ActivityStackManager (onDestroy removes it), sets up the toolbar and helpers,
 * then calls the subclass's initData. Because initData runs after initToolbar and initHelpers,
 * subclasses can use toolbar, connectivityChecker, apiHelper and appUtils inside it. The class
 * also gives subclasses one shared progress dialog, toasts and navigation helpers.
 */
package com.norrivio.rewardapp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toast;

import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.application.app;
import com.norrivio.rewardapp.utils.ConnectionChecker;
import com.norrivio.rewardapp.utils.AppUtils;
import com.brimedor.helper.ActivityStackManager;
import com.brimedor.utils.CommonUtils;

public abstract class BaseActivity extends AppCompatActivity {

    public ConnectionChecker connectivityChecker;
    public com.brimedor.network.ApiHelper apiHelper;
    private ProgressDialog progressDialog;
    public Toolbar toolbar;
    public AppUtils appUtils;

    protected abstract int getLayoutId();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Applies the Fade style as the window's animations.
        getWindow().getAttributes().windowAnimations = R.style.Fade;
        ActivityStackManager.getInstance().addActivity(this);
        initToolbar();
        initHelpers();
        initData();
        // Runs after initData; the view with id parent must be a ViewGroup for this cast.
        CommonUtils.setTypeface((ViewGroup) findViewById(R.id.parent), app.getUbuntuTypeface());

    }

    public void initHelpers() {
        connectivityChecker = new ConnectionChecker(this);
        apiHelper = com.brimedor.network.ApiHelper.getInstance(this);
        appUtils = new AppUtils();
    }

    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    public void setHomeEnabled(boolean showHome) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(showHome);
            getSupportActionBar().setDisplayHomeAsUpEnabled(showHome);
        }
    }

    /**
     * Unlike setHomeEnabled this has no null check, so an action bar must already be set, as
     * initToolbar does.
     */
    public void setToolbarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * Any dialog still showing is dismissed first, so the field holds at most one live dialog; a
     * null message falls back to "Please wait".
     */
    protected void showProgress(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            hideProgress();
        }
        if (message == null) {
            progressDialog = ProgressDialog.show(this, "", "Please wait");
        } else {
            progressDialog = ProgressDialog.show(this, "", message);
        }

        // Cancelable, so the user can dismiss it with back while work continues.
        progressDialog.setCancelable(true);
    }

    protected void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes repeated hideProgress calls do nothing.
            progressDialog = null;
        }
    }

    public void showToast(String message) {
        // The empty-string concatenation turns a null message into the text "null".
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }

    protected void navigateTo(Class<?> activityClass) {
        navigateTo(activityClass, null);
    }

    protected void navigateTo(Class<?> activityClass, Bundle bundle) {
        Intent intent = new Intent(this, activityClass);

        // A null bundle just starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        startActivity(intent);
    }

    protected void replaceWith(Class<?> activityClass) {
        replaceWith(activityClass, null);
    }

    protected void replaceWith(Class<?> activityClass, Bundle bundle) {
        navigateTo(activityClass, bundle);
        // Finishing after the start takes this screen off the back stack, so back does not return
        // to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up in the toolbar closes this screen instead of going to a declared parent.
                finish();
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }

}
