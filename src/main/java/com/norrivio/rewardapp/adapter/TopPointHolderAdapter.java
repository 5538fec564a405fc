/*
 * Renders a ranked, display-only list of TopPointHolderModel entries in a RecyclerView, each row
 * showing rank, name and total points. The rank comes from the row's position rather than from the
 * model, so the order of the list handed to the constructor defines the ranking.
 * TopPointViewHolder finds the views once per holder, and onBindViewHolder fills them.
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
import com.norrivio.rewardapp.model.TopPointHolderModel;

import java.util.ArrayList;
import java.util.List;

public class TopPointHolderAdapter extends RecyclerView.Adapter<TopPointHolderAdapter.TopPointViewHolder> {

    private List<TopPointHolderModel> items;
    private Context context;

    public TopPointHolderAdapter(Context context, ArrayList<TopPointHolderModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public TopPointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.listitem_top_point_holder, parent, false);
        return new TopPointViewHolder(view);

    }

    @Override
    public long getItemId(final int position) {
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(final TopPointViewHolder holder, final int position) {
        final TopPointHolderModel itemInfo = items.get(position);
        // Rank is position plus one, e.g. the third entry (position 2) shows "3.".
        holder.rankView.setText((position + 1) + ".");
        holder.nameView.setText(itemInfo.getName() + "");
        // Concatenating with an empty string hands setText a String, so the total is shown as
        // text.
        holder.pointsView.setText(itemInfo.getTotalPoint() + "");
        holder.nameView.setTypeface(app.getUbuntuTypeface());
        holder.pointsView.setTypeface(app.getUbuntuTypeface());
        holder.rankView.setTypeface(app.getUbuntuTypeface());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class TopPointViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView nameView;
        public final TextView rankView;
        public final TextView iconView;
        public final TextView pointsView;

        /**
         * Needs listitem_top_point_holder to contain the txt_person_name, no, icon and
         * txt_person_point views; a missing id leaves that field null.
         */
        public TopPointViewHolder(final View rootView) {
            super(rootView);
            this.rootView = rootView;
            nameView = (TextView) rootView.findViewById(R.id.txt_person_name);
            rankView = (TextView) rootView.findViewById(R.id.no);
            iconView = (TextView) rootView.findViewById(R.id.icon);
            pointsView = (TextView) rootView.findViewById(R.id.txt_person_point);
        }
    }
}
