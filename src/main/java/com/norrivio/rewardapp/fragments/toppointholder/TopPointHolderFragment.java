/*
 * Shows the top point holders fetched from the server in a one-column list. initViews creates the
 * presenter and calls setupView before loadData, so the list and adapter exist before any response
 * arrives. fetchData sends the request only when connected. The response is parsed as a JSON array
 * whose objects give a name and total points; these are appended to the list and shown through a
 * new adapter. Request and parse failures end with the progress bar hidden and a generic error
 * toast.
 */
package com.norrivio.rewardapp.fragments.toppointholder;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ProgressBar;

import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.adapter.TopPointHolderAdapter;
import com.norrivio.rewardapp.application.AppConstants;
import com.norrivio.rewardapp.fragments.BaseFragment;
import com.norrivio.rewardapp.model.TopPointHolderModel;
import com.brimedor.utils.CommonUtils;
import com.brimedor.listener.ResponseListener;
import com.brimedor.network.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopPointHolderFragment extends BaseFragment implements TopHoldersView {

    private ArrayList<TopPointHolderModel> holders;
    private TopPointHolderAdapter adapter;
    private TopHoldersPresenter presenter;

    RecyclerView holdersList;
    ProgressBar progressBar;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_top_point_holder;
    }

    @Override
    protected void initViews(View parentView) {
        holdersList = (RecyclerView) parentView.findViewById(R.id.recyclerView);
        progressBar = (ProgressBar) parentView.findViewById(R.id.prgbar);
        presenter = new TopHoldersPresenterImpl(this);
        // The order matters: setupView creates holders, which the response handler later appends
        // to.
        presenter.setupView();
        presenter.loadData();
    }


    @Override
    public void setupAdapter() {
        holders = new ArrayList<>();
        adapter = new TopPointHolderAdapter(getContext(), holders);
        holdersList.setAdapter(adapter);
        holdersList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
    }
    @Override
    public void fetchData() {
        if (connectionChecker.isConnected(true)) {
            requestHolders();
        }
    }

    private void requestHolders() {
        progressBar.setVisibility(View.VISIBLE);
        // The request sends an empty parameter map.
        HashMap<String, String> params = new HashMap<>();
        new ApiClient(getContext()).postRequest(AppConstants.URL_TOP_POINT_HOLDER, params, new ResponseListener() {
            @Override
            public void onResponse(String result) {
                try {
                    progressBar.setVisibility(View.GONE);
                    // A bad element stops the loop, but holders already read stay in the list and
                    // are still shown below.
                    try {
                        JSONArray users = new JSONArray(result);
                        for (int i = 0; i < users.length(); i++) {
                            JSONObject jsonObject = users.getJSONObject(i);
                            TopPointHolderModel holderModel = new TopPointHolderModel();
                            holderModel.setName(jsonObject.getString("NAME"));
                            holderModel.setTotalPoint(jsonObject.getString("TOTAL_POINTS"));
                            holders.add(holderModel);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtils.showToast(getContext(), getResources().getString(R.string.error_unknown));
                    }
                    // A new adapter over the same list is set instead of notifying the old one, so
                    // every parsed row appears.
                    adapter = new TopPointHolderAdapter(getContext(), holders);
                    holdersList.setAdapter(adapter);

                } catch (Exception e) {
                    // This outer catch covers failures in the view and toast calls themselves.
                    e.printStackTrace();
                    CommonUtils.showToast(getContext(), getResources().getString(R.string.error_unknown));
                }

            }

            @Override
            public void onError(String error) {
                // Network errors hide the progress bar and show the same generic toast as a parse
                // failure.
                progressBar.setVisibility(View.GONE);
                CommonUtils.showToast(getContext(), getResources().getString(R.string.error_unknown));
            }
        });

    }
}
