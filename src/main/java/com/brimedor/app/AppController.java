/*
 * Application subclass that publishes itself and its application context through static getters,
 * and lazily owns one Volley request queue that every caller shares. Requests reach that queue
 * through addToRequestQueue, which tags them first.
 */
package com.brimedor.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * AppController, Application class which does the initialization tasks.
 */
public class AppController extends Application {
    public static final String TAG = AppController.class
            .getSimpleName();
    private static AppController instance;
    private static Context appContext;
    private RequestQueue requestQueue;


    @Override
    public void onCreate() {
        super.onCreate();
        // Both static references are set only here, so getInstance and getAppContext return null
        // if they are called before the application is created.
        instance = this;
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }



    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // The queue is built on first use with the application context, so it is not tied to
            // any activity.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }



    /**
     * A null or empty tag falls back to TAG. For example, a tag of "" gives the request the tag
     * "AppController".
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }


}
