/*
 * Base view holder for tiles: bind fills the item view from a view model of type V, and clear
 * resets it.
 */
package com.allelor.clean.presentation.maincontent.tile;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class TileViewHolder<V> extends RecyclerView.ViewHolder {


    public TileViewHolder(View itemView) {
        super(itemView);
    }
    public abstract void bind(V viewModel);
    public abstract void clear();
}
