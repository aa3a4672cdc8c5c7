/*
 * Feeds the fixed list of theme rows to a RecyclerView and passes each row the shared selected
 * category and purchase flag when it is bound. Both setters only store a value. Rows change on
 * screen only after the caller triggers a rebind, as OverflowThemeView.setSelectedCategory does
 * with notifyDataSetChanged.
 */
package com.allelor.pl.features.widgets.theme.view.overflow;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allelor.R;
import com.allelor.entities.widget.ThemeCategory;

import java.util.List;

class OverflowThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<OverflowThemeDataHolder> dataHolders;
    /**
     * Null until first set; while it is null no row matches, so every row shows its plain icon.
     */
    private ThemeCategory selectedCategory;
    private boolean isPurchased;

    public OverflowThemeAdapter(List<OverflowThemeDataHolder> dataHolders) {
        this.dataHolders = dataHolders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches item views itself.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.overflow_theme_item, parent, false);

        return new OverflowThemeViewHolder(root);
    }

    public void setIsPurchased(boolean isPurchased) {
        this.isPurchased = isPurchased;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates OverflowThemeViewHolder.
        OverflowThemeViewHolder dataHolder = (OverflowThemeViewHolder) holder;
        dataHolder.bind(dataHolders.get(position), selectedCategory, isPurchased);
    }

    public void setSelectedCategory(ThemeCategory category) {
        selectedCategory = category;
    }

    @Override
    public int getItemCount() {
        return dataHolders.size();
    }
}
