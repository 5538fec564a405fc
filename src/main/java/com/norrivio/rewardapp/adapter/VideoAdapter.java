/*
 * Shows ContentData items as numbered video tiles in a RecyclerView, in a list or grid row layout,
 * with a case-insensitive text filter over each item's content text. The constructor stores the
 * caller's list as both the full list and the shown list. The filter builds a new shown list from
 * the full one and publishes it, after which counts, labels and bindings follow the shown list. A
 * tap reports the item's index in the full list to the VideoClickListener.
 */
package com.norrivio.rewardapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.application.app;
import com.norrivio.rewardapp.fragments.VideosFragment;
import com.norrivio.rewardapp.model.ContentData;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> implements Filterable {

    private VideoClickListener listener;
    /**
     * Package-private; created by the first getFilter call and reused afterwards.
     */
    VideoFilter filter;
    private List<ContentData> shownItems;
    /**
     * Unfiltered list that the filter searches; it is the caller's list object itself.
     */
    private List<ContentData> allItems;
    private Context context;

    public VideoAdapter(Context context, ArrayList<ContentData> items, VideoClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.shownItems = items;
        this.allItems = items;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The static VideosFragment.useLinearLayout flag is read only when a holder is created, so
        // a change reaches only rows inflated afterwards; recycled holders keep their earlier
        // layout.
        View view = LayoutInflater.from(context)
                .inflate(VideosFragment.useLinearLayout ?
                        R.layout.listitem_category :
                        R.layout.listitem_category_grid, parent, false);
        return new VideoViewHolder(view);

    }

    @Override
    public long getItemId(final int position) {
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, final int position) {
        final ContentData itemInfo = shownItems.get(position);
        // The label numbers the position in the shown list, so filtering renumbers the tiles: if a
        // query leaves two items, they show "Video 1" and "Video 2" whatever their place in
        // allItems.
        holder.titleView.setText("Video " + (position + 1));
        holder.titleView.setTypeface(app.getUbuntuTypeface());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is within allItems, the caller's full list, even when the shown list
                // is filtered.
                listener.onVideoClick(allItems.indexOf(itemInfo));
            }
        });
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) filter = new VideoFilter();
        return filter;
    }

    public interface VideoClickListener {
        void onVideoClick(final int position);
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView titleView;
        public final TextView iconView;

        public VideoViewHolder(final View rootView) {
            super(rootView);
            this.rootView = rootView;
            titleView = (TextView) rootView.findViewById(R.id.txtCategory);
            iconView = (TextView) rootView.findViewById(R.id.icon);
        }
    }

    private class VideoFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence chars) {
            FilterResults result = new FilterResults();
            if (chars != null && chars.length() > 0) {
                List<ContentData> tempList = new ArrayList<ContentData>();
                for (int i = 0; i < allItems.size(); i++) {
                    if (allItems.get(i).getCONTENT_DATA().toUpperCase().contains(chars.toString().toUpperCase())) {
                        tempList.add(allItems.get(i));
                    }
                }
                result.count = tempList.size();
                result.values = tempList;
            } else {
                result.count = allItems.size();
                result.values = allItems;
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Swaps in the result list and rebinds all rows, which also recomputes each row's
            // "Video n" label.
            shownItems = (List<ContentData>) results.values;
            notifyDataSetChanged();
        }

    }
}
