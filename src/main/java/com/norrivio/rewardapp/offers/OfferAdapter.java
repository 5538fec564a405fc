/*
 * Binds a list of Offer rows into a RecyclerView, inflating every row from one layout that holds
 * both a section label and an offer card. onBindViewHolder uses the offer's type to pick which of
 * the two is visible. It then fills the texts, applies a color by color index and wires a click
 * that reports the row position to the OnOfferClickListener given at construction. The list is
 * kept as passed in, so positions refer to the caller's list.
 */
package com.norrivio.rewardapp.offers;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.application.app;
import com.norrivio.rewardapp.utils.IconView;

import java.util.ArrayList;
import java.util.List;

public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.OfferViewHolder> {

    private List<Offer> offers;
    private Context context;
    private OnOfferClickListener listener;

    /**
     * Receives the adapter position of the tapped row; OffersFragment maps that position to an
     * action.
     */
    public interface OnOfferClickListener {
        void onItemClick(int position);
    }

    public OfferAdapter(Context context, ArrayList<Offer> offers, OnOfferClickListener onItemClickListener) {
        this.context = context;
        this.listener = onItemClickListener;
        this.offers = offers;
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params from the XML apply.
        View itemView = LayoutInflater.from(context).inflate(R.layout.listitem_dashboard_offer, parent, false);

        return new OfferViewHolder(itemView);
    }

    @Override
    public long getItemId(int position) {
        // Delegates to the base adapter, which returns RecyclerView.NO_ID.
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(final OfferViewHolder holder, final int position) {

        Offer offer = offers.get(position);

        // type 2 is a section header, anything else is a regular offer card
        if(offer.getType() == 2){
            // Both branches set both views because holders are recycled between headers and
            // offers, so a header bound into a holder that last showed a card must hide that card.
            holder.sectionView.setVisibility(View.VISIBLE);
            holder.cardView.setVisibility(View.GONE);
        }else {
            holder.sectionView.setVisibility(View.GONE);
            holder.cardView.setVisibility(View.VISIBLE);
        }

        holder.iconView.setText(offer.getIcon());
        // Title, description and section must be non-null because each is trimmed; OfferLoader
        // passes empty strings for the fields a row does not show.
        holder.titleView.setText(offer.getTitle().trim());
        holder.descriptionView.setText(offer.getDescription().trim());
        holder.sectionView.setText(offer.getSection().trim());

        holder.titleView.setTypeface(app.getUbuntuTypeface());
        holder.descriptionView.setTypeface(app.getUbuntuTypeface());
        holder.sectionView.setTypeface(app.getUbuntuTypeface());

        // Index 0, used by the section headers, sets no color. Indexes 1 to 4 map to pocket colors
        // 2, 3, 4 and 1, so the loader's app offers (index 1) get pocket_color_2 and its video
        // offers (index 2) get pocket_color_3.
        if(offer.getColorIndex() == 0){
        }
        if(offer.getColorIndex() == 1){
            holder.iconView.setTextColor(this.context.getResources().getColor(R.color.pocket_color_2));
            holder.titleView.setTextColor(this.context.getResources().getColor(R.color.pocket_color_2));
        }
        if(offer.getColorIndex() == 2){
            holder.iconView.setTextColor(this.context.getResources().getColor(R.color.pocket_color_3));
            holder.titleView.setTextColor(this.context.getResources().getColor(R.color.pocket_color_3));
        }
        if(offer.getColorIndex() == 3){
            holder.iconView.setTextColor(this.context.getResources().getColor(R.color.pocket_color_4));
            holder.titleView.setTextColor(this.context.getResources().getColor(R.color.pocket_color_4));
        }
        if(offer.getColorIndex() == 4){
            holder.iconView.setTextColor(this.context.getResources().getColor(R.color.pocket_color_1));
            holder.titleView.setTextColor(this.context.getResources().getColor(R.color.pocket_color_1));
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    public static class OfferViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final TextView sectionView;
        public final TextView descriptionView;
        public final TextView iconView;
        public final View itemView;
        public CardView cardView;


        /**
         * Looks up each child once per holder so that binding does not repeat findViewById; the
         * view under R.id.icon must be an IconView for the cast to succeed.
         */
        public OfferViewHolder(View view) {
            super(view);
            this.itemView = view;
            titleView = (TextView)view.findViewById(R.id.txtOffer);
            sectionView = (TextView) view.findViewById(R.id.txtGroup);
            descriptionView = (TextView) view.findViewById(R.id.txtsubtitle);
            iconView = (IconView) view.findViewById(R.id.icon);
            cardView = (CardView) view.findViewById(R.id.card);

        }
    }
}
