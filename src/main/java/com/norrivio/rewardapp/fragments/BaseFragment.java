/*
 * Base for the app's fragments. onCreateView inflates the subclass layout, creates the session and
 * connection helpers, then calls initViews with the new view. It also supplies a short toast and
 * one tracked progress dialog that subclasses open and close around network calls.
 */
package com.norrivio.rewardapp.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.norrivio.rewardapp.utils.ConnectionChecker;
import com.norrivio.rewardapp.utils.SessionManager;

public abstract class BaseFragment extends Fragment {
    public SessionManager session;
    public ConnectionChecker connectionChecker;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), parent, false);
        // The helpers are created before initViews, so subclass code in initViews can already use
        // session and connectionChecker.
        initHelpers();
        initViews(view);
        return view;
    }

    public void initHelpers() {
        session = new SessionManager();
        connectionChecker = new ConnectionChecker(getActivity());
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    protected void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Any dialog still showing is dismissed first, so only one is tracked at a time. A null
     * message falls back to "Please wait", and the user can cancel the dialog.
     */
    protected void showProgress(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            hideProgress();
        }

        if (message == null) {
            progressDialog = ProgressDialog.show(getActivity(), "", "Please wait");
        } else {
            progressDialog = ProgressDialog.show(getActivity(), "", message);
        }
        progressDialog.setCancelable(true);
    }

    /**
     * Does nothing when no dialog is tracked. Clearing the field makes a second call a no-op.
     */
    protected void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
