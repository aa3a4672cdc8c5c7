package com.allelor.pl.contacts.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces grid items: half the offset on each side of an item, so neighbours are one offset apart.
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private final int itemOffset;

    public ItemOffsetDecoration(int itemOffset) {
        this.itemOffset = itemOffset;
    }

    public int getItemOffset() {
        return itemOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = itemOffset / 2;
        outRect.set(half, half, itemOffset - half, itemOffset - half);
    }
}
