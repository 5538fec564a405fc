package com.brimedor.permission;

/**
 * PermissionCallback, run when a permission request is granted or denied.
 */
public abstract class PermissionCallback {
    protected abstract void onResult();
}
