/*
 * Shows a list of permission cards in a RecyclerView, each drawn expanded or collapsed according
 * to its data's isExpanded flag. getItemViewType maps expanded to 0 and collapsed to 1.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts the
 * holder by the same flag. A tap flips the flag, calls the card's own listener and asks for that
 * position to be rebound, so RecyclerView supplies a holder of the other type.
 */
package com.allelor.pl.features.onboarding.permissions;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allelor.R;

import java.util.List;

class PermissionCardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is held by reference, so flag changes made on a tap are made on the caller's
     * objects.
     */
    private List<PermissionCardDataHolder> dataHolders;

    public PermissionCardsAdapter(List<PermissionCardDataHolder> dataHolders) {
        this.dataHolders = dataHolders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Type 0 means expanded and must agree with getItemViewType. Otherwise the cast in
        // onBindViewHolder throws ClassCastException.
        int layoutRes = viewType == 0 ? R.layout.permission_card_expanded_item : R.layout.permission_card_collapsed_item;
        v = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return viewType == 0 ?  new PermissionCardExpandedViewHolder(v) : new PermissionCardCollapsedViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PermissionCardDataHolder data = dataHolders.get(position);

        // The cast is valid only if isExpanded has not changed since getItemViewType chose this
        // holder's type.
        if(data.isExpanded())
            ((PermissionCardExpandedViewHolder)holder).bind(data);
        else
            ((PermissionCardCollapsedViewHolder)holder).bind(data);

        // A new listener is set on each bind, replacing the one left by the holder's previous
        // item, so a tap always acts on the current data.
        holder.itemView.setOnClickListener((view) -> {
           if(data.isExpanded())
               data.setExpanded(false);
           else
               data.setExpanded(true);
           // Runs after the flip, so the card's listener already sees the new isExpanded value.
           data.getOnClickListener().onClick(view);
           // getAdapterPosition is read at tap time rather than using the captured position. For
           // example, a card bound at position 3 sits at 2 after an earlier item is removed.
           this.notifyItemChanged(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return dataHolders.size();
    }

    @Override
    public int getItemViewType(int position) {
        return dataHolders.get(position).isExpanded() ? 0 : 1;
    }

    /**
     * Replaces the list without notifying, so the RecyclerView shows the new items only after a
     * notify call.
     */
    public void setDataHolders(List<PermissionCardDataHolder> dataHolders) {
        this.dataHolders = dataHolders;
    }

    public static class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private final int verticalSpaceHeight;

        public VerticalSpaceItemDecoration(int verticalSpaceHeight) {
            this.verticalSpaceHeight = verticalSpaceHeight;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Only the bottom edge gets space. With a value of 16 px, each card sits 16 px above
            // the next, and the last card also has 16 px below it.
            outRect.bottom = verticalSpaceHeight;
        }
    }
}
