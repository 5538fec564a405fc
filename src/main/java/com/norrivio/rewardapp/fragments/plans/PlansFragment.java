/*
 * Shows a fixed list of six redeem plans in a two-column staggered grid. initViews fills the list
 * before building the adapter. The click listener answers every tap with the same not-enough-coins
 * toast, whatever the position, without checking any balance.
 */
package com.norrivio.rewardapp.fragments.plans;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.muddzdev.styleabletoast.StyleableToast;
import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.adapter.PlansAdapter;
import com.norrivio.rewardapp.fragments.BaseFragment;
import com.norrivio.rewardapp.model.PlansModel;

import java.util.ArrayList;

public class PlansFragment extends BaseFragment {

    private ArrayList<PlansModel> plans;
    private PlansAdapter adapter;

    RecyclerView plansList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plans;
    }

    @Override
    protected void initViews(View parentView) {
        plansList = (RecyclerView) parentView.findViewById(R.id.recyclerView);
        plans = new ArrayList<>();
        // The list is filled before the adapter is created, so all plans are present when the grid
        // first lays out.
        addPlans();
        adapter = new PlansAdapter(getContext(), plans, new PlansAdapter.PlanClickListener() {
            @Override
            public void onPlanClick(int position) {
                StyleableToast.makeText(getContext(), "Not Enough Coins, You need minimum 9000 coins to redeem", Toast.LENGTH_LONG, R.style.MyToast).show();
            }
        });
        plansList.setAdapter(adapter);
        plansList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    }

    private void addPlans() {
        plans.add(createPlan("1$ = 1000 Points"));
        plans.add(createPlan("5$ = 4500 Points"));
        plans.add(createPlan("10$ = 9000 Points"));
        plans.add(createPlan("20$ = 15000 Points"));
        plans.add(createPlan("40$ = 31000 Points"));
        plans.add(createPlan("50$ = 40000 Points"));
    }

    /**
     * Each plan carries only its description text; no other field is set.
     */
    private PlansModel createPlan(String desc) {
        PlansModel planModel = new PlansModel();
        planModel.setDesc(desc);
        return planModel;
    }
}
