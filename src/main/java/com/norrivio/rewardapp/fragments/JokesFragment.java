/*
 * Shows a fixed list of ten joke entries built in memory and opens the joke viewer for a tapped
 * row, subject to a daily reward cap. initViews runs on the inflated layout: it opens the shared
 * database and bonus-history instances, fills the list, and then attaches the adapter. The click
 * handler indexes the same list the adapter shows. The static needsRefresh flag is shared by every
 * instance and is set to true each time this page becomes visible.
 */
package com.norrivio.rewardapp.fragments;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.muddzdev.styleabletoast.StyleableToast;
import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.activity.JokesViewActivity;
import com.norrivio.rewardapp.adapter.CategoryAdapter;
import com.norrivio.rewardapp.application.AppConstants;
import com.norrivio.rewardapp.database.BonusHistory;
import com.norrivio.rewardapp.database.DataBaseHelper;
import com.norrivio.rewardapp.model.ContentData;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

public class JokesFragment extends BaseFragment implements CategoryAdapter.CategoryClickListener {
    public static boolean needsRefresh = true;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    private SQLiteDatabase sqliteDb;
    private DataBaseHelper dbHelper;
    private CategoryAdapter offersAdapter;
    private ArrayList<ContentData> offers;
    private BonusHistory bonusHistory;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_offers;
    }

    @Override
    protected void initViews(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.prgbar);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        dbHelper = DataBaseHelper.getInstance(getActivity());
        sqliteDb = dbHelper.openDatabase();

        bonusHistory = BonusHistory.getInstance(getActivity());

        // The list must be filled before the adapter is built, because the adapter is handed this
        // exact list object.
        loadOffers();
        // loadOffers always adds ten entries, so in practice the spinner is hidden here; the
        // visible branch only matters for an empty list.
        if (offers.size() > 0) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }

        offersAdapter = new CategoryAdapter(getActivity(), offers, this);
        recyclerView.setAdapter(offersAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void loadOffers() {
        offers = new ArrayList<>();
        // i runs from 1 to 10, giving ids joke_1 to joke_10 and labels Joke 1 to Joke 10.
        for (int i = 1; i < 11; i++) {
            offers.add(createOffer(i));
        }

    }

    private ContentData createOffer(int i) {
        ContentData data = new ContentData();
        data.setCONTENT_ID("joke_" + i);
        data.setCONTENT_DATA("Joke " + i);
        return data;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before initViews, while the adapter is still null, so the
        // refresh is skipped in that case.
        if (isVisibleToUser) {
            needsRefresh = true;
            if (offersAdapter != null) {
                offersAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCategoryClick(int position) {
        // isConnected(true) already shows the offline toast, so no other message is needed when
        // this check fails.
        if (connectionChecker.isConnected(true)) {
            // At most 20 joke rewards are allowed per day
            if (bonusHistory.getTotalPointsForType(AppConstants.JOKE_TYPE) < 20) {
                // The id is sent as a String extra; for example, the row at position 2 sends
                // joke_3.
                Intent intent = new Intent(getActivity(), JokesViewActivity.class);
                intent.putExtra("ID", "" + offers.get(position).getCONTENT_ID());
                startActivity(intent);
            } else {
                StyleableToast.makeText(getActivity(), "Your today's jokes rewards limit reached..", Toast.LENGTH_LONG, R.style.MyToast).show();
            }
        }
    }
}
