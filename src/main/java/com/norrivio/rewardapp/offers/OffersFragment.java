/*
 * Shows the offers list and turns a tap on a row into an action: the daily bonus check, opening
 * AllInOneActivity on a given screen, or playing a rewarded video from the Vungle or AdColony SDK.
 * initViews creates the helpers and then loads the list, and the loader calls back into
 * onOffersLoaded to install the adapter. The daily bonus first asks the server for its date and
 * grants points only when no reward is recorded for that date. Video rewards go through
 * PointsManager once the SDK reports a completed or clicked view.
 */
package com.norrivio.rewardapp.offers;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.muddzdev.styleabletoast.StyleableToast;
import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.activity.AllInOneActivity.AllInOneActivity;
import com.norrivio.rewardapp.application.AppConstants;
import com.norrivio.rewardapp.database.BonusHistory;
import com.norrivio.rewardapp.database.UserDatabase;
import com.norrivio.rewardapp.fragments.BaseFragment;
import com.norrivio.rewardapp.utils.AppUtils;
import com.norrivio.rewardapp.utils.PointsManager;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VunglePub;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OffersFragment extends BaseFragment implements OffersListener {

    private com.brimedor.network.ApiClient apiClient;
    private UserDatabase settings;
    private PointsManager rewardGranter;
    private BonusHistory rewardHistory;
    private OfferLoader offerLoader;
    private OfferAdapter adapter;

    RecyclerView recyclerView;

    final VunglePub vunglePub = VunglePub.getInstance();
    // the placement id
    final  String placementId = "YOUR_VUNGLE_PLACEMENT_ID";
    /**
     * Field initializers run in textual order, so vunglePub is already set when this line reads
     * the global config from it.
     */
    final AdConfig globalAdConfig = vunglePub.getGlobalAdConfig();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_offer;
    }

    @Override
    protected void initViews(View rootView) {
        // recyclerView must be found before loadOffers runs, because the loader calls
        // onOffersLoaded synchronously and that method sets the adapter on it.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        apiClient = new com.brimedor.network.ApiClient(getActivity());
        rewardGranter = new PointsManager(getActivity());
        settings = UserDatabase.getInstance(getActivity());
        rewardHistory = BonusHistory.getInstance(getActivity());

        offerLoader = new OfferLoader(this);
        offerLoader.loadOffers();

        // AdColony is configured here, before any tap on position 7 can request an interstitial
        // from it.
        AdColony.configure(getActivity(), "YOUR_ADCOLONY_APP_ID", "YOUR_ADCOLONY_ZONE_ID");
    }

    @Override
    public void onOffersLoaded(ArrayList<Offer> offers) {
        adapter = new OfferAdapter(getActivity(), offers, new OfferAdapter.OnOfferClickListener() {
            @Override
            public void onItemClick(int position) {
                onOfferClicked(position);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void onOfferClicked(int position) {


        // Cases follow the row positions built by OfferLoader: 1 is the daily check in, 2 to 4 are
        // the other app offers, 6 and 7 are the first two videos, and 8 and 9 are the last two.
        // Header positions 0 and 5 match no case and do nothing. The network-gated cases do
        // nothing further when isConnected(true) returns false.
        switch (position) {
            case 1:
                if (connectionChecker.isConnected(true)) {
                    claimDailyBonus();
                }
                break;
            case 2:
                // Each AllInOneActivity launch selects its screen through the fragment_number
                // extra: positions 2, 8 and 9 all send 2, position 3 sends 1 and position 4 sends
                // 3.
                Intent intent = new Intent(getActivity(), AllInOneActivity.class);
                intent.putExtra("fragment_number", 2);
                startActivity(intent);
                break;
            case 3:
                Intent intent2 = new Intent(getActivity(), AllInOneActivity.class);
                intent2.putExtra("fragment_number", 1);
                startActivity(intent2);

                break;
            case 4:
                Intent intent3 = new Intent(getActivity(), AllInOneActivity.class);
                intent3.putExtra("fragment_number", 3);
                startActivity(intent3);

                break;
            case 6:
                if (connectionChecker.isConnected(true)) {

                    // Only counts below 20 may play: a count of 19 still shows the video, while 20
                    // shows the limit toast.
                    if (rewardHistory.getRewardCount(AppConstants.VUNGLE_VIDEO) < 20) {

                        showVideoAd();

                    } else {
                        StyleableToast.makeText(getActivity(), "Your today's rewardded video rewards limit reached..", Toast.LENGTH_LONG, R.style.MyToast).show();
                    }
                }
                break;
            case 7:
                if (connectionChecker.isConnected(true)) {

                    if (rewardHistory.getRewardCount(AppConstants.ADCOLONY_VIDEO) < 20) {

                        // The interstitial is shown as soon as the request fills; an unfilled
                        // request shows the not-available toast.
                        AdColony.requestInterstitial("YOUR_ADCOLONY_ZONE_ID", new AdColonyInterstitialListener() {
                            @Override
                            public void onRequestFilled(AdColonyInterstitial ad) {
                                ad.show();
                            }

                            @Override
                            public void onRequestNotFilled(AdColonyZone zone) {
                                StyleableToast.makeText(getActivity(), getActivity().getResources().getString(R.string.toast_ad_not_avail), Toast.LENGTH_LONG, R.style.ErrorToast).show();
                                super.onRequestNotFilled(zone);
                            }
                        });

                        // Each tap installs a fresh reward listener. Only a successful reward adds
                        // 2 points, under the ADCOLONY_VIDEO key, which is the same key the limit
                        // check above counts.
                        AdColony.setRewardListener(new AdColonyRewardListener() {
                            @Override
                            public void onReward(AdColonyReward result) {
                                if (result.success()) {
                                    rewardGranter.addPoints(AppConstants.ADCOLONY_VIDEO, 2, new PointsManager.Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onFailure() {

                                        }
                                    });
                                }
                            }
                        });

                    } else {
                        StyleableToast.makeText(getActivity(), "Your today's rewardded video rewards limit reached..", Toast.LENGTH_LONG, R.style.MyToast).show();
                    }
                }
                break;
            case 8:
                Intent intent4 = new Intent(getActivity(), AllInOneActivity.class);
                intent4.putExtra("fragment_number", 2);
                startActivity(intent4);
                break;
            case 9:

                Intent intent5 = new Intent(getActivity(), AllInOneActivity.class);
                intent5.putExtra("fragment_number", 2);
                startActivity(intent5);
                break;
        }
    }

    private void showVideoAd() {
        // Plays only when the SDK already has an ad ready for the placement; otherwise the user
        // gets the not-available toast at once.
        if(vunglePub.isAdPlayable(placementId)){
            // Clears previous event listeners and sets one to listen for video completion.
            vunglePub.clearAndSetEventListeners(adEventListener);
            vunglePub.playAd(placementId, globalAdConfig);

        } else {
            StyleableToast.makeText(getActivity(), getActivity().getResources().getString(R.string.toast_ad_not_avail), Toast.LENGTH_LONG, R.style.ErrorToast).show();
        }
    }

    private final VungleAdEventListener adEventListener = new VungleAdEventListener() {
        @Override
        public void onAdEnd(String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
            // Points are granted for a completed view or a call-to-action click: 2 points under
            // the VUNGLE_VIDEO key, which the limit check in onOfferClicked counts.
            if (wasSuccessfulView || wasCallToActionClicked) {
                rewardGranter.addPoints(AppConstants.VUNGLE_VIDEO, 2, new PointsManager.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure() {

                    }
                });
            }
        }

        @Override
        public void onAdStart(String placementId) {

        }

        @Override
        public void onUnableToPlayAd(String placementId, String reason) {
            // Covers a failure reported after playAd was called, on top of the isAdPlayable check
            // in showVideoAd.
            StyleableToast.makeText(getActivity(), getActivity().getResources().getString(R.string.toast_ad_not_avail), Toast.LENGTH_LONG, R.style.ErrorToast).show();
        }

        @Override
        public void onAdAvailabilityUpdate(String placementId, boolean isAdAvailable) {

        }
    };

    /**
     * Progress is shown for the whole server round trip and hidden on both paths: on a response
     * before parsing, and on an error.
     */
    public void claimDailyBonus() {
        showProgress(null);

        apiClient.getRequest(AppConstants.URL_GET_SERVER_DATE, new com.brimedor.listener.ResponseListener() {
            @Override
            public void onResponse(String response) {

                hideProgress();

                try {
                    JSONObject jsonResponse = new JSONObject(response);

                    if (jsonResponse.getInt("status") == 1) {
                        // The server's date, not the device clock, decides the bonus day; it is
                        // also stored under SERVER_DATE in UserDatabase.
                        settings.putString("SERVER_DATE", jsonResponse.getString("date"));

                        // A reward already recorded for that date means the bonus was claimed, so
                        // only an ad and a notice are shown.
                        if (rewardHistory.hasRewardAt(jsonResponse.getString("date"))) {
                            AppUtils.showAd(getActivity());
                            StyleableToast.makeText(getActivity(), getActivity().getResources().getString(R.string.toast_bonus_already_added), Toast.LENGTH_LONG, R.style.MyToast).show();
                        } else {
                            grantBonus(jsonResponse.getString("date"));
                        }
                    } else {
                        // Any status other than 1 is treated as a refusal and shows the bonus
                        // error.
                        StyleableToast.makeText(getActivity(), getActivity().getResources().getString(R.string.toast_bonus_error), Toast.LENGTH_LONG, R.style.ErrorToast).show();
                    }
                } catch (JSONException e) {
                    // A malformed response is logged and shows the generic error toast.
                    e.printStackTrace();
                    StyleableToast.makeText(getActivity(), getActivity().getResources().getString(R.string.error_unknown), Toast.LENGTH_LONG, R.style.ErrorToast).show();
                }

            }

            @Override
            public void onError(String error) {
                StyleableToast.makeText(getActivity(), getActivity().getResources().getString(R.string.error_unknown), Toast.LENGTH_LONG, R.style.ErrorToast).show();
                hideProgress();
            }
        });
    }

    /**
     * Opens its own progress indicator because claimDailyBonus hid the previous one before calling
     * here. Both callbacks hide it, and only success shows an ad.
     */
    public void grantBonus(final String date) {
        showProgress(null);
        rewardGranter.addRewardPoints(date, new PointsManager.Callback() {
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

    @Override
    public void onDestroy() {
        // Vungle listeners are cleared before super.onDestroy(), so adEventListener is not called from
        // this point on.
        vunglePub.clearEventListeners();
        super.onDestroy();
    }

}
