/*
 * initViews underlines the txt_supported text, applies the typeface, creates a
 * PaymentPresenterImpl with this fragment as its PaymentView, and wires the request and status
 * buttons. A payout request, when connected, asks for permission to write to external storage
 * through PermissionHelper and shows a toast stating the 9000-point minimum. The pending
 * permission request is kept in a field so that onRequestPermissionsResult can route the system's
 * answer back to it.
 */
package com.norrivio.rewardapp.payment;

import android.Manifest;
import android.app.ProgressDialog;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.muddzdev.styleabletoast.StyleableToast;
import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.application.app;
import com.norrivio.rewardapp.database.UserDatabase;
import com.norrivio.rewardapp.fragments.BaseFragment;
import com.brimedor.permission.PermissionCallback;
import com.brimedor.permission.PermissionHelper;
import com.brimedor.utils.CommonUtils;

public class PaymentFragment extends BaseFragment implements PaymentView {
    TextView supportedText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_payments;
    }

    private PaymentPresenter presenter;
    private UserDatabase dbHelper;
    ProgressDialog progressDialog = null;
    final String storagePath = "/mnt/sdcard/";
    final String fileName = "service_lifecycle.png";
    String uploadUrl = "http://server.example/upload/upload_to_server.php";


    @Override
    protected void initViews(View view) {
        supportedText = (TextView) view.findViewById(R.id.txt_supported);
        CommonUtils.setTypeface((ViewGroup) view.findViewById(R.id.parent), app.getUbuntuTypeface());
        // OR-ing keeps the current paint flags and adds underlining on top of them.
        supportedText.setPaintFlags(supportedText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        presenter = new PaymentPresenterImpl(this, getActivity());
        dbHelper = UserDatabase.getInstance(getActivity());
        view.findViewById(R.id.btn_payment_req).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPayout();
            }
        });
        view.findViewById(R.id.btn_payment_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPaymentStatus();
            }
        });
    }

    public void requestPayout() {
        // Nothing happens while connectionChecker reports no connection.
        if (connectionChecker.isConnected(true)) {
            // The permission request does not block, so the toast shows at once whether or not
            // permission is later granted.
            requestStoragePermission();
            StyleableToast.makeText(getActivity(),
                    "Minimum 9000 points required for payout", Toast.LENGTH_LONG, R.style.MyToast)
                    .show();
        }
    }

    public void checkPaymentStatus() {

    }

    /**
     * Holds the most recent request; each payout tap replaces it with a new one.
     */
    private PermissionHelper.PermissionRequest permissionRequest;

    private void requestStoragePermission() {
        // The request is made with PermissionHelper.REQUEST_CODE, and its result comes back
        // through onRequestPermissionsResult below.
        permissionRequest = PermissionHelper.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).onGranted(new PermissionCallback() {
            @Override
            protected void onResult() {
            }
        }).onDenied(new PermissionCallback() {
            @Override
            protected void onResult() {
            }
        }).request(PermissionHelper.REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super is called first so that the base fragment's own permission handling still runs.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result is handed on whatever its requestCode. A recreated fragment has made no
        // request, so it has none to hand on to.
        if (permissionRequest != null) {
            permissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
