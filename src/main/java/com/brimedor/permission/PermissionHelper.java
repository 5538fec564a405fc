/*
 * Builds a single runtime-permission request for an activity or a fragment and sends its outcome
 * to one of two callbacks. The builder collects the permission name and the callbacks. request
 * then checks the current grant: if it is already held, onGranted runs at once; otherwise the
 * system dialog is started through the fragment or the activity. The host must pass its own
 * onRequestPermissionsResult call on to this same PermissionRequest object, which compares the
 * saved request code and then picks a callback.
 */
package com.brimedor.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * PermissionHelper, asks for runtime permissions from an activity or a fragment:
 * with(host).permission(name).onGranted(..).onDenied(..).request(code).
 */
public class PermissionHelper {
    public static final int REQUEST_CODE = 1001;

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity, null);
    }

    public static PermissionRequest with(Fragment fragment) {
        // The activity is taken from the fragment at this point, so the fragment must already be
        // attached when with is called; before that, getActivity() returns null.
        return new PermissionRequest(fragment.getActivity(), fragment);
    }

    public static class PermissionRequest {
        private final Activity activity;
        private final Fragment fragment;
        private String permission;
        private PermissionCallback granted;
        private PermissionCallback denied;
        private int requestCode;

        PermissionRequest(Activity activity, Fragment fragment) {
            this.activity = activity;
            this.fragment = fragment;
        }

        public PermissionRequest permission(String permission) {
            this.permission = permission;
            return this;
        }

        public PermissionRequest onGranted(PermissionCallback callback) {
            granted = callback;
            return this;
        }

        public PermissionRequest onDenied(PermissionCallback callback) {
            denied = callback;
            return this;
        }

        /**
         * Runs onGranted at once when the permission is already held, else asks the user.
         */
        public PermissionRequest request(int requestCode) {
            this.requestCode = requestCode;
            // The permission and onGranted must be set before request is called, because the
            // granted callback may run right here without any dialog.
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.onResult();
            } else if (fragment != null) {
                // Asking through the fragment sends the result to the fragment's
                // onRequestPermissionsResult rather than to the activity's.
                fragment.requestPermissions(new String[]{permission}, requestCode);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            }
            return this;
        }

        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // A result for any other request code is ignored, so several requests can share one
            // host as long as their codes differ.
            if (requestCode != this.requestCode) {
                return;
            }
            // Only the first entry is read, since one permission is asked for; an empty
            // grantResults array, which Android can deliver when the request is interrupted,
            // counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                granted.onResult();
            } else {
                denied.onResult();
            }
        }
    }
}
