/*
 * Feeds a list of HistoryLogEntity items to a RecyclerView, inflating one item layout per holder
 * and binding entities by position. A single click listener shared by all holders maps the tapped
 * item back to its entity through the attached RecyclerView and reports it to the presenter.
 */
package com.allelor.pl.features.overlayfloating.overlaylastnotifications.view.multiple;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allelor.R;
import com.allelor.clean.presentation.overlay.OverlayMultipleNotificationsPresenterContract;
import com.allelor.entities.historylog.HistoryLogEntity;

import java.util.List;

public class MultipleNotificationsAdapter extends RecyclerView.Adapter<MultipleNotificationsViewHolder>{

    private final List<HistoryLogEntity> logEntities;
    private final LayoutInflater inflater;
    private final OverlayMultipleNotificationsPresenterContract presenter;
    private final View.OnClickListener clickListener;

    /**
     * Set in onAttachedToRecyclerView and cleared on detach; the click listener reads it, so it
     * must be non-null whenever an item is clicked.
     */
    private android.support.v7.widget.RecyclerView mRecyclerView;

    public MultipleNotificationsAdapter(Context context, List<HistoryLogEntity> logEntities, OverlayMultipleNotificationsPresenterContract presenter) {
        // The caller's list is kept by reference, not copied; changes to it appear after a notify
        // call.
        this.logEntities = logEntities;
        this.presenter = presenter;
        inflater = LayoutInflater.from(context);

        clickListener = view -> {
            // Layout position equals list index here; for example, in a four-column grid the
            // second cell of the second row has position 5 and reports logEntities.get(5).
            int itemPosition = mRecyclerView.getChildLayoutPosition(view);// OnClick
            HistoryLogEntity getHistoryLogEntity = logEntities.get(itemPosition);
            presenter.onHistoryLogItemClicked(getHistoryLogEntity);
        };
    }

    @Override
    public MultipleNotificationsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MultipleNotificationsViewHolder(inflater.inflate(R.layout.overlay_multiple_notiification_item, parent, false), clickListener);
    }

    @Override
    public void onBindViewHolder(MultipleNotificationsViewHolder holder, int position) {
        holder.bind(logEntities.get(position));
    }

    @Override
    public int getItemCount() {
        return logEntities.size();
    }

    @Override
    public void onDetachedFromRecyclerView(android.support.v7.widget.RecyclerView recyclerView) {
        mRecyclerView = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onAttachedToRecyclerView(android.support.v7.widget.RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }

}
