/*
 * Daily bonus page built around one card. A tap, when online, fetches the server date, stores it,
 * and claims points for that date through PointsManager unless the bonus history already holds a
 * reward at it. The card's enabled state and colours come from the stored server date and the
 * IS_REWARD_ADDED flag. They are refreshed when the page becomes visible, either from initViews or
 * from setUserVisibleHint. Control runs claimBonus, then requestBonus, then claimBonusForDate.
 */
package com.norrivio.rewardapp.fragments;

import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.application.AppConstants;
import com.norrivio.rewardapp.application.app;
import com.norrivio.rewardapp.database.BonusHistory;
import com.norrivio.rewardapp.database.UserDatabase;
import com.norrivio.rewardapp.utils.AppUtils;
import com.norrivio.rewardapp.utils.IconView;
import com.norrivio.rewardapp.utils.PointsManager;
import com.brimedor.listener.ResponseListener;
import com.brimedor.network.ApiClient;
import com.brimedor.utils.CommonUtils;
import com.brimedor.utils.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyBonusFragment extends BaseFragment {
    IconView iconView;
    CardView bonusCard;
    TextView bonusText;
    private PointsManager bonusManager;
    private UserDatabase rewardDatabase;
    private BonusHistory bonusHistory;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_daily_bonus;
    }

    @Override
    protected void initViews(View view) {
        iconView = (IconView) view.findViewById(R.id.icon);
        bonusCard = (CardView) view.findViewById(R.id.card);
        bonusText = (TextView) view.findViewById(R.id.txt_bonus_text);
        CommonUtils.setTypeface((ViewGroup) view.findViewById(R.id.parent), app.getUbuntuTypeface());
        iconView.setTypeface(app.getIconTypeface());
        bonusManager = new PointsManager(getActivity());
        rewardDatabase = UserDatabase.getInstance(getActivity());
        bonusHistory = BonusHistory.getInstance(getActivity());

        bonusCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                claimBonus();
            }
        });
        // A pager can mark this page visible before its view exists; the check runs here then.
        if (getUserVisibleHint()) {
            checkBonusStatus();
        }
    }

    public void claimBonus() {
        // No request is sent unless the connection checker reports a connection.
        if (connectionChecker.isConnected(true)) {
            requestBonus();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can call this before the view is built; a null database means initViews has not
        // run yet, and initViews makes the same check itself.
        if (isVisibleToUser && rewardDatabase != null) {
            checkBonusStatus();
        }
    }

    /**
     * Changes nothing unless the stored server date equals today's date. For example, a date saved
     * on an earlier day leaves the card exactly as it was. With the flag equal to YES, the card is
     * disabled, its background alpha becomes 128 of 255 (about half transparent) and its text
     * turns grey. Otherwise the card is enabled and uses the pocket colour.
     */
    private void checkBonusStatus() {
        String currentDate = DateUtils.getCurrentDate();
        String serverDate = rewardDatabase.getString("SERVER_DATE");
        boolean isNewReward = rewardDatabase.getInt("IS_REWARD_ADDED") == AppConstants.YES;

        // The card is only updated once the stored server date is today's date
        if (serverDate.equals(currentDate)) {
            if (isNewReward) {
                bonusCard.setEnabled(false);
                bonusCard.getBackground().setAlpha(128);
                bonusText.setTextColor(getActivity().getResources().getColor(R.color.secondary_text));
                iconView.setTextColor(getActivity().getResources().getColor(R.color.secondary_text));
            } else {
                bonusCard.setEnabled(true);
                bonusText.setTextColor(getActivity().getResources().getColor(R.color.pocket_color_2));
                iconView.setTextColor(getActivity().getResources().getColor(R.color.pocket_color_2));
            }
        }
    }

    public void requestBonus() {
        showProgress(null);
        // The progress dialog opened above is hidden at the start of both callbacks.
        new ApiClient(getActivity()).getRequest(AppConstants.URL_GET_SERVER_DATE, new ResponseListener() {
            @Override
            public void onResponse(String response) {
                hideProgress();
                try {
                    final JSONObject jsonResponse = new JSONObject(response);

                    int status = jsonResponse.getInt("status");
                    // On status 1 the server date is stored before the history check, so later
                    // status checks compare against the server's date. A date that already has a
                    // reward only shows an ad and a toast. Any other status shows the bonus error
                    // toast.
                    if (status == 1) {
                        rewardDatabase.putString("SERVER_DATE", jsonResponse.getString("date"));
                        if (bonusHistory.hasRewardAt(jsonResponse.getString("date"))) {
                            AppUtils.showAd(getActivity());
                            CommonUtils.showToast(getActivity(), getResources().getString(R.string.toast_bonus_already_added));
                        } else {
                            claimBonusForDate(jsonResponse.getString("date"));
                        }
                    } else {
                        CommonUtils.showToast(getActivity(), getResources().getString(R.string.toast_bonus_error));
                    }
                } catch (JSONException e) {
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
     * Opens its own progress dialog, because requestBonus hid its dialog before calling this.
     * Success also shows an ad, while failure only hides the dialog.
     */
    public void claimBonusForDate(String bonusDate) {
        showProgress(null);
        bonusManager.addRewardPoints(bonusDate, new PointsManager.Callback() {
            @Override
            public void onSuccess() {
                hideProgress();
                AppUtils.showAd(getActivity());
            }

            @Override
            public void onFailure() {
                hideProgress();
            }
        });
    }
}
