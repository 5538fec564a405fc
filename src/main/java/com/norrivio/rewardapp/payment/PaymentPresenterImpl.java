/*
 * Holds the PaymentView and Context that PaymentFragment passes in, along with backup file names,
 * a backup directory and multipart delimiter strings.
 */
package com.norrivio.rewardapp.payment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;

public class PaymentPresenterImpl implements PaymentPresenter {

    private int pendingCount = 0;
    private String statusMessage = "";
    private PaymentView view;
    private Context context;
    private ProgressDialog progressDialog = null;
    /**
     * backupDirectory is built once per instance, when the presenter is constructed, by appending
     * /rewardapp to the external storage root.
     */
    private String tag = "PaymentPresenterImpl",
            backupFileName = "backupname.db",
            backupDirectory = Environment.getExternalStorageDirectory() + "/rewardapp";

    public PaymentPresenterImpl(PaymentView view, Context context) {
        this.view = view;
        this.context = context;
    }


    String lineEnd = "\r\n";
    String twoHyphens = "--";
    String boundary = "*****";

}
