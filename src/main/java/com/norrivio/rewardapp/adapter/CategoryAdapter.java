/*
 * Shows a list of ContentData items as text rows in a RecyclerView and lets the user narrow the
 * rows with a case-insensitive text filter. The constructor stores the caller's list as both the
 * full list and the shown list. The filter builds a new shown list from the full list and
 * publishes it, after which getItemCount and onBindViewHolder read that shown list. A tap on a row
 * goes to the CategoryClickListener as an index into the full list.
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
import com.norrivio.rewardapp.model.ContentData;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> implements Filterable {

    private CategoryClickListener listener;
    /**
     * Rows currently displayed; each filter result replaces this list outright, and both
     * getItemCount and onBindViewHolder read it, so they agree on its size.
     */
    private List<ContentData> shownItems;
    /**
     * Unfiltered list that the filter searches and that click indexes refer to; it is the caller's
     * list object itself, not a copy.
     */
    private List<ContentData> allItems;
    private Context context;
    /**
     * Created on the first getFilter call and reused afterwards.
     */
    private CategoryFilter filter;

    public CategoryAdapter(Context context, ArrayList<ContentData> items, CategoryClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.shownItems = items;
        this.allItems = items;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself, while the
        // parent still supplies the layout params.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.listitem_category, parent, false);
        return new CategoryViewHolder(view);

    }

    @Override
    public long getItemId(final int position) {
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position) {
        final ContentData itemInfo = shownItems.get(position);
        holder.titleView.setText(itemInfo.getCONTENT_DATA().trim());

        holder.titleView.setTypeface(app.getIconTypeface());

        holder.titleView.setTypeface(app.getUbuntuTypeface());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the item's index in allItems, the caller's full list, even when the
                // shown list is filtered.
                listener.onCategoryClick(allItems.indexOf(itemInfo));
            }
        });
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    public interface CategoryClickListener {
        void onCategoryClick(final int position);
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView titleView;
        public final TextView iconView;

        public CategoryViewHolder(final View rootView) {
            super(rootView);
            this.rootView = rootView;
            titleView = (TextView) rootView.findViewById(R.id.txtCategory);
            iconView = (TextView) rootView.findViewById(R.id.icon);
        }
    }

    @Override
    public Filter getFilter() {
        if (filter == null) filter = new CategoryFilter();
        return filter;
    }

    private class CategoryFilter extends Filter {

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
            // Runs on the UI thread; swapping the list and then calling notifyDataSetChanged makes
            // the RecyclerView rebind every visible row from the new list.
            shownItems = (List<ContentData>) results.values;
            notifyDataSetChanged();
        }

    }
}
