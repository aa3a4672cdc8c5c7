/*
 * Feeds the DND overflow rows to a RecyclerView. It inflates one row layout per item and binds
 * each row with its data holder and the currently selected status. Until setSelectedCategory is
 * called the status is null, so no row counts as selected.
 */
package com.allelor.pl.features.overlayfloating.dndmenu;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allelor.R;
import com.allelor.entities.ovelay.DndStatus;

import java.util.List;

class DndMenuOverflowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<DndMenuOverflowDataHolder> dataHolders;
    private DndStatus dndStatus;

    public DndMenuOverflowAdapter(final List<DndMenuOverflowDataHolder> dataHolders) {
        this.dataHolders = dataHolders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dnd_overflow_item, parent, false);
        return new DndMenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final DndMenuOverflowDataHolder dataHolder = dataHolders.get(position);
        final DndMenuViewHolder menuViewHolder = (DndMenuViewHolder) holder;
        // The cast is valid because onCreateViewHolder only creates DndMenuViewHolder instances.
        menuViewHolder.bind(dataHolder, dndStatus);
    }

    @Override
    public int getItemCount() {
        return dataHolders.size();
    }

    /**
     * This only stores the value. Callers must notify the adapter afterwards for visible rows to
     * rebind.
     */
    public void setSelectedCategory(final DndStatus dndStatus) {
        this.dndStatus = dndStatus;
    }
}
