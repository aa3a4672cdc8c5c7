package com.allelor.pl.features.common.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.allelor.R;

import java.util.List;

/**
 * Rows of linkable accounts. The list is shared with the activity, which replaces entries and
 * calls notifyItemChanged. Only the action icon takes clicks.
 */
public class AppAccountsAdapter extends RecyclerView.Adapter<AppAccountViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(AppAccountDataHolder appAccountDataHolder);
    }

    private final List<AppAccountDataHolder> dataHolders;
    private final OnItemClickListener listener;

    public AppAccountsAdapter(List<AppAccountDataHolder> dataHolders, OnItemClickListener listener) {
        this.dataHolders = dataHolders;
        this.listener = listener;
    }

    @Override
    public AppAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppAccountViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_account_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AppAccountViewHolder holder, int position) {
        new AppAccountViewHolderBinder(holder).bind(dataHolders.get(position));
        holder.ivActionIc.setOnClickListener(v -> listener.onItemClick(dataHolders.get(holder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return dataHolders.size();
    }
}
