/*
 * Feeds the list of snooze rows to a RecyclerView. Each row is inflated from the overflow item
 * layout and handed its data holder by position. The list is kept as given, not copied, so the row
 * count follows the list's current size.
 */
package com.allelor.pl.features.overlayfloating.snooze.snoozemenu;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allelor.R;

import java.util.List;

class SnoozeMenuOverflowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private final List<SnoozeMenuOverflowDataHolder> dataHolders;

    public SnoozeMenuOverflowAdapter(List<SnoozeMenuOverflowDataHolder> dataHolders) {
        this.dataHolders = dataHolders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed for layout params, but attach is false because the RecyclerView
        // adds the row itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.snooze_overflow_item, viewGroup, false);
        return new SnoozeMenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SnoozeMenuViewHolder, and
        // the view type argument is ignored.
        SnoozeMenuViewHolder holder = (SnoozeMenuViewHolder)viewHolder;
        holder.bind(dataHolders.get(position));
    }

    @Override
    public int getItemCount() {
        return dataHolders.size();
    }
}
