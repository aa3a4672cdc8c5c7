/*
 * Adapts the history direction menu's data holders to RecyclerView rows, inflating the direction
 * item layout for each row and handing each holder to the shared view holder to bind.
 */
package com.allelor.pl.features.main.overflow;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allelor.R;

import java.util.List;

public class OverflowHistoryDirectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<OverflowItemDataHolder> dataHolders;

    public OverflowHistoryDirectionAdapter(List<OverflowItemDataHolder> dataHolders) {
        this.dataHolders = dataHolders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the RecyclerView's layout
        // params and leaves attachment to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.overflow_direction_item, parent, false);
        return new OverflowItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OverflowItemDataHolder data = dataHolders.get(position);
        // The cast holds because onCreateViewHolder creates only OverflowItemViewHolder instances.
        OverflowItemViewHolder viewHolder = (OverflowItemViewHolder) holder;
        viewHolder.bind(data);
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so its size at call time sets the row count.
        return dataHolders.size();
    }
}
