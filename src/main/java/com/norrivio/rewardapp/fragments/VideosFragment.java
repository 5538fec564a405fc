/*
 * initViews opens the shared database through DataBaseHelper, gets BonusHistory, registers
 * refreshReceiver and fills a VideoAdapter from queryContents(null, 2). Tapping an item goes
 * through onVideoClick, which needs a connection and a daily video reward count under the cap
 * before it opens VideoViewActivity with the item's content ID. The static useLinearLayout flag is
 * reset to false whenever the fragment becomes visible, and refreshReceiver reads it to pick the
 * layout manager when it rebuilds the list.
 */
package com.norrivio.rewardapp.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.muddzdev.styleabletoast.StyleableToast;
import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.activity.VideoViewActivity;
import com.norrivio.rewardapp.adapter.VideoAdapter;
import com.norrivio.rewardapp.application.AppConstants;
import com.norrivio.rewardapp.database.BonusHistory;
import com.norrivio.rewardapp.database.DataBaseHelper;
import com.norrivio.rewardapp.model.ContentData;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Shows content list 2 from the local database in a two-column staggered grid and rebuilds it
 * whenever an ACTION_CONTENT_UPDATED broadcast arrives.
 */
public class VideosFragment extends BaseFragment implements VideoAdapter.VideoClickListener {


    private ArrayList<ContentData> contentList;
    ProgressBar progressBar;
    private VideoAdapter adapter;
    RecyclerView recyclerView;
    private BonusHistory dailyLimitStore;
    private DataBaseHelper dbHelper;
    private SQLiteDatabase database;
    /**
     * Static, so one value is shared by every instance of this fragment and is read only by
     * refreshReceiver.
     */
    public static boolean useLinearLayout = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_offers;
    }

    @Override
    protected void initViews(View rootView) {
        progressBar = (ProgressBar) rootView.findViewById(R.id.prgbar);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        dbHelper = DataBaseHelper.getInstance(getActivity());
        database = dbHelper.openDatabase();
        dailyLimitStore = BonusHistory.getInstance(getActivity());
        // Registered on getActivity() here and unregistered from the same object in onDestroyView(); the two calls must
        // stay paired.
        getActivity().registerReceiver(refreshReceiver, new IntentFilter(AppConstants.ACTION_CONTENT_UPDATED));
        // contentList is the list the adapter shows, and onVideoClick indexes into it by position,
        // so it must always match the adapter.
        contentList = dbHelper.queryContents(null, 2);
        if (contentList.size() > 0) {
            progressBar.setVisibility(View.GONE);
        } else {
            // For example, with an empty table on first launch the spinner stays until a refresh
            // broadcast hides it.
            progressBar.setVisibility(View.VISIBLE);
        }

        adapter = new VideoAdapter(getActivity(), contentList, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible) {
            useLinearLayout = false;
            // The visibility hint can arrive before initViews has run, when adapter is still null.
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onVideoClick(int position) {
        if (connectionChecker.isConnected(true)) {
            // at most 20 rewarded videos per day
            if (dailyLimitStore.getRewardCount(AppConstants.VIDEO_REWARD_TYPE) < 20) {
                // With a count of 19 the video opens; at 20 the toast below is shown instead.
                Intent intent = new Intent(getActivity(), VideoViewActivity.class);
                // The ID is sent as a String through + "", so VideoViewActivity has to read it as
                // a string extra.
                intent.putExtra("ID", contentList.get(position).getCONTENT_ID() + "");
                startActivity(intent);
            } else {
                StyleableToast.makeText(getActivity(), "Your today's video rewards limit reached..", Toast.LENGTH_LONG, R.style.MyToast).show();
            }
        }
    }

    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The spinner is hidden on any broadcast, even if the list queried again is empty.
            progressBar.setVisibility(View.GONE);
            contentList = dbHelper.queryContents(null, 2);
            // A new adapter is built from the new list rather than notifying the old one, so
            // contentList and the adapter change together.
            adapter = new VideoAdapter(getActivity(), contentList, VideosFragment.this);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(useLinearLayout ? new LinearLayoutManager(getActivity()) : new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // getActivity() must still be the activity the receiver was registered on when this runs.
        getActivity().unregisterReceiver(refreshReceiver);
    }

}
