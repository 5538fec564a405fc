/*
 * Adds points to the user's balance and records them in the local bonus history, choosing a path
 * by the IS_GUEST_LOGIN session value. For a registered user the points are posted to the server
 * first. Only a response with status 1 updates TOTAL_POINTS, writes the history row, sends
 * ACTION_POINTS_UPDATED and calls onSuccess; other outcomes show an error toast and call
 * onFailure. For a guest, everything is written locally at once. Server results arrive later, so
 * callers must wait for the Callback.
 */
package com.norrivio.rewardapp.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.application.AppConstants;
import com.norrivio.rewardapp.database.BonusHistory;
import com.norrivio.rewardapp.database.UserDatabase;
import com.muddzdev.styleabletoast.StyleableToast;
import com.brimedor.listener.ResponseListener;
import com.brimedor.network.ApiClient;
import com.brimedor.utils.DateUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * PointsManager,Utility class for add the points
 */
public class PointsManager {
    Context context;
    private UserDatabase sessionStore;
    private BonusHistory pointsDb;
    ApiClient apiClient ;


    /**
     * Each manager creates its own ApiClient instead of using the shared instance, but both still
     * send through the AppController queue.
     */
    public PointsManager(Context context) {
        this.context = context;
        pointsDb = BonusHistory.getInstance(context);
        sessionStore = UserDatabase.getInstance(context);
        apiClient = new ApiClient(context);
    }

    /**
     * type is stored with the history row. points is sent and recorded exactly as given, with the
     * current date.
     */
    public void addPoints(final int type, final int points,final Callback callback) {
        if (sessionStore.getInt("IS_GUEST_LOGIN") == AppConstants.NO) {
            Map<String, String> params = new HashMap<>();
            params.put(context.getString(R.string.api_USER_ID), sessionStore.getString("USER_UNIQUE_ID"));
            // For example, points 5 is sent as the string "5", and the success toast reads "+5 "
            // followed by the server's msg.
            params.put(context.getString(R.string.api_POINTS), points + "");
            apiClient.postRequest(AppConstants.URL_UPDATE_TOTAL_POINTS, params, new ResponseListener() {
                @Override
                public void onResponse(String responseBody) {
                    try {
                        //converting response to json object
                        JSONObject jObj = new JSONObject(responseBody);
                        if (jObj.getInt("status") == 1) {
                            StyleableToast.makeText(context, "+" + points + " " + jObj.getString("msg"), Toast.LENGTH_LONG, R.style.MyToast).show();
                            // The server's total_points replaces the stored balance, so the local
                            // total follows the server rather than being summed here. A missing
                            // status, msg or total_points key throws JSONException, which is
                            // handled in the catch below.
                            sessionStore.putInt("TOTAL_POINTS", jObj.getInt("total_points"));
                            pointsDb.addReward(points, type, DateUtils.getCurrentDate());
                            context.sendBroadcast(new Intent(AppConstants.ACTION_POINTS_UPDATED));
                            callback.onSuccess();
                        } else {
                            // Reuses this listener's onError, so a status other than 1 gives the
                            // same toast and onFailure as a network error.
                            onError(responseBody);
                        }
                    } catch (Exception e) {
                        // Handles unparsable bodies and missing keys. If the throw happens before
                        // them, the history row and the broadcast are skipped.
                        e.printStackTrace();
                        StyleableToast.makeText(context, context.getResources().getString(R.string.error_unknown), Toast.LENGTH_LONG, R.style.ErrorToast).show();
                        callback.onFailure();
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    StyleableToast.makeText(context, context.getResources().getString(R.string.error_unknown), Toast.LENGTH_LONG, R.style.ErrorToast).show();
                    callback.onFailure();
                }
            });
        } else {
            pointsDb.addReward(points, type, DateUtils.getCurrentDate());
            // Called after addReward, so whatever total the history returns is computed with this
            // reward already written.
            sessionStore.putInt("TOTAL_POINTS", pointsDb.getTotalPoints());
            // On both paths, receivers of ACTION_POINTS_UPDATED hear of the change only after a
            // successful update.
            context.sendBroadcast(new Intent(AppConstants.ACTION_POINTS_UPDATED));
            callback.onSuccess();
        }
    }


    /**
     * Adds a daily reward of 10 points for the given date.
     */
    public void addRewardPoints(final String date,final Callback callback) {
        // Follows the same flow as addPoints, but with a fixed 10 points and type
        // REWARD_TYPE_DAILY. The history row uses the caller's date, not the current one.
        if (sessionStore.getInt("IS_GUEST_LOGIN") == AppConstants.NO) {
            // user is logged in .
            Map<String, String> params = new HashMap<>();
            params.put(context.getString(R.string.api_USER_ID), sessionStore.getString("USER_UNIQUE_ID"));
            params.put(context.getString(R.string.api_POINTS), "10");
            apiClient.postRequest(AppConstants.URL_UPDATE_TOTAL_POINTS, params, new ResponseListener() {
                @Override
                public void onResponse(String responseBody) {
                    try {
                        JSONObject jObj = new JSONObject(responseBody);
                        if (jObj.getInt("status") == 1) {
                            // Unlike addPoints, the toast shows only the server's msg, without a
                            // "+10" prefix.
                            StyleableToast.makeText(context, "" + jObj.getString("msg"), Toast.LENGTH_LONG, R.style.MyToast).show();
                            sessionStore.putInt("TOTAL_POINTS", jObj.getInt("total_points"));
                            pointsDb.addReward(10, AppConstants.REWARD_TYPE_DAILY, date);
                            context.sendBroadcast(new Intent(AppConstants.ACTION_POINTS_UPDATED));
                            callback.onSuccess();
                        } else {
                            onError(responseBody);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        StyleableToast.makeText(context, context.getResources().getString(R.string.error_unknown), Toast.LENGTH_LONG, R.style.ErrorToast).show();
                        callback.onFailure();
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    StyleableToast.makeText(context, context.getResources().getString(R.string.error_unknown), Toast.LENGTH_LONG, R.style.ErrorToast).show();
                    callback.onFailure();
                }
            });
        } else {
            // guest user.
            pointsDb.addReward(10, AppConstants.REWARD_TYPE_DAILY, date);
            sessionStore.putInt("TOTAL_POINTS", pointsDb.getTotalPoints());
            context.sendBroadcast(new Intent(AppConstants.ACTION_POINTS_UPDATED));
            callback.onSuccess();
        }

    }

    /**
     * Reports the result of a points update. In the paths shown, onSuccess follows a completed
     * update and onFailure follows an error toast.
     */
    public interface Callback {
        void onSuccess();

        void onFailure();
    }
}
