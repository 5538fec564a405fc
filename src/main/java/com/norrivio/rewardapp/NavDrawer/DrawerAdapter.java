/*
 * Binds DrawerItem entries to drawer rows for a RecyclerView, highlighting the selected row and
 * passing row clicks to the NavigationDrawerCallbacks given through setCallbacks. Selection lives
 * in selectedPosition. setSelectedPosition updates it and asks for both the old and new rows to be
 * rebound, and onBindViewHolder then recolours each row from that state.
 */
package com.norrivio.rewardapp.NavDrawer;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.application.app;

import java.util.List;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.DrawerViewHolder> {
    private List<DrawerItem> items;
    private NavigationDrawerCallbacks callbacks;
    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;
    /**
     * Begins at -1, which matches no row index.
     */
    private int previousPosition = -1;
    private Context context;

    public DrawerAdapter(Context context, List<DrawerItem> items) {
        this.items = items;
        this.context = context;
    }

    public void setCallbacks( NavigationDrawerCallbacks callbacks )
    {
        this.callbacks = callbacks;
    }

    @Override
    public DrawerAdapter.DrawerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflate the item layout and create the holder
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.drawer_row,viewGroup, false);
        DrawerViewHolder holder = new DrawerViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final DrawerAdapter.DrawerViewHolder viewHolder, final int position) {
        viewHolder.title.setText(items.get(position).getTitle());
        viewHolder.iconText.setText(context.getResources().getString(items.get(position).getIconTextRes()));
        viewHolder.iconText.setTypeface(app.getIconTypeface());
        viewHolder.title.setTypeface(app.getUbuntuTypeface());

        // The click reports the position captured when this row was bound, and clicks made before
        // setCallbacks has run are dropped.
        viewHolder.itemView.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if( callbacks != null ){
                    callbacks.onNavigationDrawerItemSelected(position);
                }
            }
        });

        // Selected rows get yellow text and icon, a visible indicator and the selection
        // background. Other rows get white, and the indicator is hidden with INVISIBLE, so it
        // keeps its space in the layout.
        if (selectedPosition==position || previousPosition==position) {
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.yellow));
            viewHolder.iconText.setTextColor(context.getResources().getColor(R.color.yellow));
            viewHolder.indicator.setVisibility( View.VISIBLE );
            viewHolder.itemView.setBackgroundColor(viewHolder.itemView.getContext().getResources().getColor(R.color.selection));
        } else {
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.iconText.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.indicator.setVisibility( View.INVISIBLE );
            // Transparent clears the highlight on a reused row.
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        // The old position is read before it is overwritten, so notifyItemChanged receives both the old and the
        // new row.
        int lastPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        // Moving from 2 to 5, for example, rebinds row 2 in white and row 5 in yellow; choosing
        // the same row notifies it twice.
        notifyItemChanged(lastPosition);
        notifyItemChanged(selectedPosition);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return (items!=null? items.size():0);
    }


    public static class DrawerViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView iconText;
        public View indicator;

        public DrawerViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_name);
            iconText = (TextView) itemView.findViewById(R.id.icon);
            indicator = itemView.findViewById(R.id.bar);
        }
    }
}
