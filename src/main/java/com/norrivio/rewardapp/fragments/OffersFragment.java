package com.norrivio.rewardapp.fragments;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.a.a.c;
import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.activity.JokesViewActivity;
import com.norrivio.rewardapp.adapter.CategoryAdapter;
import com.norrivio.rewardapp.application.AppConstants;
import com.norrivio.rewardapp.database.BonusHistory;
import com.norrivio.rewardapp.database.DataBaseHelper;
import com.norrivio.rewardapp.model.ContentData;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

public class OffersFragment extends BaseFragment implements CategoryAdapter.CategoryClickListener {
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
        dbHelper = DataBaseHelper.getInstance(i());
        sqliteDb = dbHelper.getDatabase();

        bonusHistory = BonusHistory.getInstance(i());

        loadOffers();
        if (offers.size() > 0) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }

        offersAdapter = new CategoryAdapter(i(), offers, this);
        recyclerView.setAdapter(offersAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(i()));
    }

    private void loadOffers() {
        offers = new ArrayList<>();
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
    public void f(boolean isVisibleToUser) {
        super.f(isVisibleToUser);
        if (isVisibleToUser) {
            needsRefresh = true;
            if (offersAdapter != null) {
                offersAdapter.c();
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        if (connectionChecker.isConnected(true)) {
            // At most 20 joke rewards are allowed per day
            if (bonusHistory.getTotalPointsForType(AppConstants.JOKE_TYPE) < 20) {
                Intent intent = new Intent(i(), JokesViewActivity.class);
                intent.putExtra("ID", "" + offers.get(position).getCONTENT_ID());
                a(intent);
            } else {
                c toast = c.a(i(), "Your today's jokes rewards limit reached..", Toast.LENGTH_LONG, R.style.MyToast);
                toast.b();
            }
        }
    }
}
