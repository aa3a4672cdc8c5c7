/*
 * Draws the theme's list divider under each visible RecyclerView row whose view type equals the
 * ADD action's ordinal. The line runs from the list's left padding plus a fixed inset to its right
 * padding edge.
 */
package com.allelor.pl.features.profile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allelor.pl.features.profile.detail.model.action.ActionType;

class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final static int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable divider;

    DividerItemDecoration(Context context) {
        // Reads the theme's android.R.attr.listDivider drawable; index 0 must be read before
        // recycle() releases the TypedArray.
        TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts below the child's bottom margin and is as tall as the drawable,
            // e.g. child bottom 200, margin 8, height 2 gives 208..210, then drawn at 205..207
            // after the 3-pixel upward shift.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            // Rows of any other view type get no divider, so the loop can draw fewer lines than
            // there are children.
            if (parent.getChildViewHolder(child).getItemViewType() == ActionType.ADD.ordinal()) {
                divider.setBounds(left + 150, top - 3, right, bottom - 3);
                divider.draw(c);
            }
        }
    }
}
