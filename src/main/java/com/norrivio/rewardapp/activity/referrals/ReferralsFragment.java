/*
 * Shows the people who signed up with the current user's referral id as a single-column list.
 * initViews binds an adapter to an empty list. When a connection is available, loadReferrals posts
 * the referral id, fills the list from the response's "data" array and rebinds the adapter. A
 * progress bar covers the request, an empty message appears when the array is empty, and errors
 * are reported with a toast.
 */
package com.norrivio.rewardapp.activity.referrals;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.muddzdev.styleabletoast.StyleableToast;
import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.adapter.ReferralsAdapter;
import com.norrivio.rewardapp.application.AppConstants;
import com.norrivio.rewardapp.database.UserDatabase;
import com.norrivio.rewardapp.fragments.BaseFragment;
import com.norrivio.rewardapp.model.ReferralsPerson;
import com.brimedor.listener.ResponseListener;
import com.brimedor.network.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReferralsFragment extends BaseFragment implements ReferralsView {

    RecyclerView recyclerView;

    TextView emptyText;

    ProgressBar progressBar;


    private ReferralsPresenter presenter;
    /**
     * Shared with the adapter; loadReferrals appends each parsed person to it.
     */
    private ArrayList<ReferralsPerson> referrals;
    private UserDatabase preferences;
    private ReferralsAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_referrals;
    }

    @Override
    protected void initViews(View view) {

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        emptyText = (TextView) view.findViewById(R.id.txtreferralnone);
        progressBar = (ProgressBar) view.findViewById(R.id.prgbar);
        preferences = UserDatabase.getInstance(getActivity());
        referrals = new ArrayList<>();

        presenter = new ReferralsPresenterImpl(this);

        adapter = new ReferralsAdapter(getActivity(), referrals);
        recyclerView.setAdapter(adapter);
        // A staggered grid with a single span gives a plain vertical list.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));


        // With no connection nothing is requested, so the list stays empty.
        if (connectionChecker.isConnected(true)) {
            loadReferrals();
        }
    }

    private void loadReferrals() {

        progressBar.setVisibility(View.VISIBLE);

        Map<String, String> params = new HashMap<>();
        // The parameter name comes from a string resource, and the stored id is read under the key
        // REFFERAL_ID.
        params.put(getString(R.string.api_REFERRAL_ID), preferences.getString("REFFERAL_ID"));

        new ApiClient(getActivity()).postRequest(AppConstants.URL_ALL_REFERRALS, params, new ResponseListener() {
            @Override
            public void onResponse(String result) {
                try {
                    progressBar.setVisibility(View.GONE);

                    try {
                        // Expected body: an object whose "data" array holds objects with a "NAME"
                        // string; only the name is copied into each person.
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray array = jsonObject.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);

                            ReferralsPerson person = new ReferralsPerson();
                            person.setName(object.getString("NAME"));

                            referrals.add(person);
                        }
                        // Shown only when the array had no entries; a parse failure skips this
                        // check and leaves the message hidden.
                        if (referrals.size() == 0) {
                            emptyText.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        StyleableToast.makeText(getActivity(), getResources().getString(R.string.error_unknown), Toast.LENGTH_LONG, R.style.ErrorToast).show();

                    }
                    // Runs even after a parse error, so rows read before the failure still appear:
                    // if the third entry lacks NAME, the first two are listed.
                    adapter = new ReferralsAdapter(getActivity(), referrals);
                    recyclerView.setAdapter(adapter);

                } catch (Exception e) {
                    e.printStackTrace();
                    StyleableToast.makeText(getActivity(), getResources().getString(R.string.error_unknown), Toast.LENGTH_LONG, R.style.ErrorToast).show();
                    getActivity().finish();
                }
            }

            @Override
            public void onError(String error) {
                // The list and empty message are left as they were; only the spinner is hidden and
                // a toast is shown.
                progressBar.setVisibility(View.GONE);
                StyleableToast.makeText(getActivity(), getResources().getString(R.string.error_unknown), Toast.LENGTH_LONG, R.style.ErrorToast).show();
            }
        });

    }
}
