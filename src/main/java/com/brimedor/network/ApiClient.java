/*
 * Wraps Volley string requests for GET and POST and passes the response body or error message to a
 * ResponseListener. Each method builds a StringRequest whose listeners forward to the callback
 * given in that call. It then hands the request to the shared AppController queue under the tag
 * "req_register". Volley delivers these callbacks on the main thread.
 */
package com.brimedor.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brimedor.app.AppController;
import com.brimedor.listener.ResponseListener;

import java.util.Map;

/**
 * Api client,do all the network operation like sending request,Global Callback
 */
public class ApiClient  {


    private ResponseListener callback;
    String requestTag = "req_register";
    String defaultTag = "";

    private Context context;
    private static ApiClient instance = null;
    private String tag = ApiClient.class.getSimpleName();
    /**
     * Lazy singleton: the context from the first call is kept and later contexts are ignored. The
     * constructor is also public, so other instances can exist beside this one.
     */
    public static synchronized ApiClient  getInstance(Context context) {
        if (null == instance) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    public ApiClient(Context c){
        this.context = c;
    }

    public void postRequest(String url, final Map<String, String> params, final ResponseListener responseCallback){
        callback =responseCallback;
        StringRequest strReq = new StringRequest(Request.Method.POST,url,new Response.Listener<String>() {
            @Override
            public void onResponse(String responseBody) {
                responseCallback.onResponse(responseBody);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // getMessage can be null for Volley errors created without a message, so listeners
                // may receive null here.
                responseCallback.onError(error.getMessage());
            }
        }){

            @Override
            protected Map<String,String> getParams(){
                // Volley form-encodes this map into the POST body.
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(strReq,requestTag);
    }

    /**
     * send Get  request
     */
    public void getRequest(String url ,final ResponseListener response) {
        callback =response;
        StringRequest strReq =  new StringRequest(Request.Method.GET,url,new Response.Listener<String>() {
            @Override
            public void onResponse(String responseBody) {
                response.onResponse(responseBody);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                response.onError(error.getMessage());
            }
        });
        // Uses the same tag as postRequest, so cancelling that tag on the queue stops pending
        // requests of both kinds.
        AppController.getInstance().addToRequestQueue(strReq, requestTag);
    }
}
