/*
 * Lazily created singleton that holds only a context. getInstance stores the context from its
 * first call and returns that same object afterwards, ignoring later contexts.
 */
package com.brimedor.network;

import android.content.Context;

/**
 * Api helper,Helper for the Api calling
 */
public class ApiHelper {
    private static ApiHelper instance = null;
    private String tag = ApiHelper.class.getSimpleName();
    private Context context;


    public static  synchronized ApiHelper getInstance(Context context) {
        if (null == instance) {
            instance = new ApiHelper(context);
        }
        return instance;
    }

        public  ApiHelper(Context context){
            this.context =  context;

            }

}
