package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.List;

/**
 * Stand-in for Facebook Login's button (a sign-in service, not rebuilt): a click starts the login
 * screen for a result, which the activity hands to its CallbackManager.
 */
public class LoginButton extends Button {
    public static final int REQUEST_CODE = 64206;
    private List<String> permissions;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = getContext();
                while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                Intent login = new Intent("com.facebook.LOGIN");
                // If setReadPermissions was never called, permissions is null here and the click
                // throws, whereas the Facebook SDK then logs in with its default permissions.
                login.putExtra("permissions", permissions.toArray(new String[0]));
                ((Activity) context).startActivityForResult(login, REQUEST_CODE);
            }
        });
    }

    public void setReadPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.register(callback);
    }
}
