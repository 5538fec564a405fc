/*
 * Shows PlansModel items as text rows in a RecyclerView, each row showing the plan's description
 * in the Ubuntu typeface from app. onCreateViewHolder inflates a row and finds its views once, and
 * onBindViewHolder fills them for a position. A tap on a row reports that position to the
 * PlanClickListener given to the constructor.
 */
package com.norrivio.rewardapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.application.app;
import com.norrivio.rewardapp.model.PlansModel;

import java.util.ArrayList;
import java.util.List;

public class PlansAdapter extends RecyclerView.Adapter<PlansAdapter.PlanViewHolder> {

    private PlanClickListener listener;
    /**
     * The caller's list itself, held by reference; changes made to it show only after the adapter
     * is notified.
     */
    private List<PlansModel> items;
    private Context context;

    public PlansAdapter(Context context, ArrayList<PlansModel> items, PlanClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.listitem_plans, parent, false);
        return new PlanViewHolder(view);

    }

    @Override
    public long getItemId(final int position) {
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(final PlanViewHolder holder, final int position) {
        final PlansModel itemInfo = items.get(position);
        holder.titleView.setText(itemInfo.getDesc());
        holder.titleView.setTypeface(app.getUbuntuTypeface());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound, which is the item's index
                // in items.
                listener.onPlanClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface PlanClickListener {
        void onPlanClick(final int position);
    }

    public static class PlanViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView titleView;
        public final TextView iconView;

        public PlanViewHolder(final View rootView) {
            super(rootView);
            this.rootView = rootView;
            // Looks up the same ids as the category row, so listitem_plans must contain
            // txtCategory and icon views; findViewById returns null otherwise.
            titleView = (TextView) rootView.findViewById(R.id.txtCategory);
            iconView = (TextView) rootView.findViewById(R.id.icon);
        }
    }
}
