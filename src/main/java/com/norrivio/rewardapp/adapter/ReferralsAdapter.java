/*
 * Displays a numbered, display-only list of ReferralsPerson names in a RecyclerView. Each row is
 * inflated once in onCreateViewHolder, and its views are cached by ReferralViewHolder.
 * onBindViewHolder then writes the running number and the name for a position. No click handling
 * is attached.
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
import com.norrivio.rewardapp.model.ReferralsPerson;

import java.util.ArrayList;
import java.util.List;

public class ReferralsAdapter extends RecyclerView.Adapter<ReferralsAdapter.ReferralViewHolder> {

    /**
     * The caller's list, held by reference; row order and numbering follow its order.
     */
    private List<ReferralsPerson> items;
    private Context context;

    public ReferralsAdapter(Context context, ArrayList<ReferralsPerson> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ReferralViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.listitem_referrals_person, parent, false);
        return new ReferralViewHolder(view);

    }

    @Override
    public long getItemId(final int position) {
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(final ReferralViewHolder holder, final int position) {
        final ReferralsPerson itemInfo = items.get(position);
        // Numbers start at one: position 0 shows "1." and position 4 shows "5.".
        holder.numberView.setText((position + 1) + ".");
        // Concatenating with an empty string turns whatever getName returns into a String before
        // it reaches setText.
        holder.nameView.setText(itemInfo.getName() + "");
        holder.nameView.setTypeface(app.getUbuntuTypeface());
        holder.numberView.setTypeface(app.getUbuntuTypeface());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ReferralViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView nameView;
        public final TextView numberView;
        public final TextView iconView;

        /**
         * Looks up the name, number and icon views once per holder, so binding avoids repeated
         * findViewById calls.
         */
        public ReferralViewHolder(final View rootView) {
            super(rootView);
            this.rootView = rootView;
            nameView = (TextView) rootView.findViewById(R.id.txt_person_name);
            numberView = (TextView) rootView.findViewById(R.id.no);
            iconView = (TextView) rootView.findViewById(R.id.icon);
        }
    }
}
