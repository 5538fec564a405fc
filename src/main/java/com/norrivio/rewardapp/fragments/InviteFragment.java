/*
 * Invite page. It shows the user's referral code, underlined, which is copied on tap and shared
 * through a share icon. For users who have not yet used a referral, it shows a button that opens
 * ReferralDialog. A code other than the user's own is validated by the server. On success,
 * claimReferralPoints posts 100 points, stores the new total, marks the referral as used, records
 * the reward in the history, hides the button and broadcasts ACTION_POINTS_UPDATED so that other
 * screens can refresh.
 */
package com.norrivio.rewardapp.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.application.AppConstants;
import com.norrivio.rewardapp.application.app;
import com.norrivio.rewardapp.database.BonusHistory;
import com.norrivio.rewardapp.database.UserDatabase;
import com.norrivio.rewardapp.dialog.ReferralDialog;
import com.norrivio.rewardapp.utils.IconView;
import com.brimedor.listener.ResponseListener;
import com.brimedor.network.ApiClient;
import com.brimedor.utils.CommonUtils;
import com.brimedor.utils.DateUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InviteFragment extends BaseFragment {
    Button referralButton;
    TextView referralIdText;
    private UserDatabase rewardDatabase;
    private ReferralDialog referralDialog;
    private BonusHistory bonusHistory;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invite;
    }

    @Override
    protected void initViews(View view) {
        referralIdText = (TextView) view.findViewById(R.id.txt_refferal);
        referralButton = (Button) view.findViewById(R.id.btnReferral);
        rewardDatabase = UserDatabase.getInstance(getActivity());
        bonusHistory = BonusHistory.getInstance(getActivity());

        CommonUtils.setTypeface((ViewGroup) view.findViewById(R.id.parent), app.getUbuntuTypeface());
        referralIdText.setText(rewardDatabase.getString("REFFERAL_ID"));
        referralIdText.setPaintFlags(referralIdText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // IS_REFERRAL_USED equal to -1 means no referral has been used yet. The result of these
        // checks: a guest never sees the button, a non-guest with -1 sees it, and any other
        // non-guest does not.
        if (rewardDatabase.getInt("IS_REFERRAL_USED") == -1) {
            referralButton.setVisibility(View.VISIBLE);
        } else {
            referralButton.setVisibility(View.GONE);
        }
        if (rewardDatabase.getInt("IS_GUEST_LOGIN") == AppConstants.YES) {
            // Guests are shown this fixed code text instead of the stored one, and it is what copy
            // and share then use.
            referralIdText.setText("REFF@98562310");
            referralButton.setVisibility(View.GONE);
        } else if (rewardDatabase.getInt("IS_REFERRAL_USED") == -1) {
            referralButton.setVisibility(View.VISIBLE);
        }
        referralIdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyReferralId();
            }
        });

        referralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showReferralDialog();
            }
        });
        IconView iconView = (IconView) view.findViewById(R.id.icon_share);
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareReferral();
            }
        });
    }

    /**
     * Copies the text currently displayed, so guests copy the fixed code.
     */
    public void copyReferralId() {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("ReferralID", referralIdText.getText().toString());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getActivity(), "Referral Id copied", Toast.LENGTH_SHORT).show();
    }

    public void showReferralDialog() {
        // The flag is checked again, so a button that is still visible does nothing once a
        // referral has been used. Each accepted tap replaces referralDialog, which the submit
        // callbacks use.
        if (rewardDatabase.getInt("IS_REFERRAL_USED") == -1) {
            referralDialog = new ReferralDialog(getActivity(), new ReferralDialog.ReferralListener() {
                @Override
                public void onReferralSubmit(String referralId) {
                    // The comparison ignores case, so entering "abc" when the user's own code is
                    // "ABC" is still rejected.
                    if (rewardDatabase.getString("REFFERAL_ID").equalsIgnoreCase(referralId)) {
                        showToast(getString(R.string.error_dont_enter_ur_own_referral));
                    } else {
                        submitReferral(referralId);
                    }
                }
            });
            referralDialog.show();
        }
    }

    /**
     * Builds the message from the displayed code and a Play Store link made from this app's
     * package name. Any exception while building or starting the chooser is only printed.
     */
    public void shareReferral() {
        String appPackageName = getActivity().getPackageName();
        String message = referralIdText.getText().toString();
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Play & Earn : Share, Refer and Earn");
            String shareMessage = "\nHey,\n" +
                    "I am using Play & Earn and I really enjoy its cool feature like watch videos and earn money, play games etc.." +
                    " I also get great rewards on daily basis. Click here to download Play & Earn app and dont forget to enter my referral code : \n"
                    + message;
            shareMessage = shareMessage + "\n\nhttps://play.google.com/store/apps/details?id=" + appPackageName + " \n\n";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(shareIntent, "Play & Earn : Share, Refer and Earn"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the user id and the entered code. Status 1 claims the points, shows the server message
     * and closes the dialog. Status 2 only marks the referral as used locally, and the dialog
     * stays open. Any other status shows the server message as the field's error.
     */
    public void submitReferral(String referralCode) {
        showProgress(null);
        Map<String, String> params = new HashMap<>();
        params.put(getString(R.string.api_USER_ID), rewardDatabase.getString("USER_UNIQUE_ID"));
        params.put(getString(R.string.api_REFERRAL_BY), "" + referralCode);
        new ApiClient(getActivity()).postRequest(AppConstants.URL_VALIDATE_REFERRAL, params, new ResponseListener() {
            @Override
            public void onResponse(String response) {
                hideProgress();
                try {
                    final JSONObject jsonResponse = new JSONObject(response);

                    int status = jsonResponse.getInt("status");
                    if (status == 1) {
                        // Opens a new progress dialog after this callback has hidden the one from
                        // the validation request.
                        claimReferralPoints();
                        showToast("" + jsonResponse.getString("msg"));
                        referralDialog.dismiss();
                    } else if (status == 2) {
                        rewardDatabase.putInt("IS_REFERRAL_USED", AppConstants.YES);
                    } else {
                        referralDialog.showError(jsonResponse.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(getActivity(), getResources().getString(R.string.error_unknown));
                }
            }

            @Override
            public void onError(String response) {
                CommonUtils.showToast(getActivity(), getResources().getString(R.string.error_unknown));
                hideProgress();
            }
        });
    }

    /**
     * Posts a fixed 100 points. On status 1 it stores the total_points the server returns instead
     * of adding locally, and records 100 in the history with the current time. It then hides the
     * referral button and sends a broadcast so that other screens can update their totals.
     */
    public void claimReferralPoints() {
        showProgress(null);
        Map<String, String> params = new HashMap<>();
        params.put(getString(R.string.api_USER_ID), rewardDatabase.getString("USER_UNIQUE_ID"));
        params.put(getString(R.string.api_POINTS), "100");
        new ApiClient(getActivity()).postRequest(AppConstants.URL_UPDATE_TOTAL_POINTS, params, new ResponseListener() {
            @Override
            public void onResponse(String response) {
                hideProgress();
                try {
                    final JSONObject jsonResponse = new JSONObject(response);

                    int status = jsonResponse.getInt("status");
                    if (status == 1) {
                        CommonUtils.showToast(getActivity(), "" + jsonResponse.getString("msg"));
                        // The referral is marked as used only after the server confirms the
                        // points, so the button stays hidden from then on.
                        rewardDatabase.putInt("IS_REFERRAL_USED", AppConstants.YES);
                        rewardDatabase.putInt("TOTAL_POINTS", jsonResponse.getInt("total_points"));
                        bonusHistory.addReward(100, AppConstants.REFERRAL_TYPE, DateUtils.getCurrentDateTime());
                        referralButton.setVisibility(View.GONE);
                        getActivity().sendBroadcast(new Intent(AppConstants.ACTION_POINTS_UPDATED));
                    } else {
                        CommonUtils.showToast(getActivity(), getResources().getString(R.string.error_unknown));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(getActivity(), getResources().getString(R.string.error_unknown));
                }
            }

            @Override
            public void onError(String response) {
                CommonUtils.showToast(getActivity(), getResources().getString(R.string.error_unknown));
                hideProgress();
            }
        });
    }
}
