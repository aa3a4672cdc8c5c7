/*
 * A RecyclerView that measures to the same 2:1 box as HalfHeightImageView, taking the smaller of
 * the offered sizes and half of it as height. It also swallows all input: touch and drag events
 * are claimed and never reach the list's own handling or its children, so it only displays items.
 */
package com.allelor.pl.features.backgroundpicture.customviews;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.MotionEvent;

public class HalfHeightRecyclerView extends RecyclerView {

    public HalfHeightRecyclerView(@NonNull Context context) {
        super(context);
    }

    public HalfHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HalfHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        int d;
        if (w >= h) {
            d = h;
        } else {
            d = w;
        }
        setMeasuredDimension(d, d / 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning true without calling super skips RecyclerView's own scroll and fling handling.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepting every event keeps child item views from ever receiving touches.
        return true;
    }

    @Override
    public boolean dispatchDragEvent(DragEvent event) {
        // Drag events are reported as handled and are never dispatched to children.
        return true;
    }
}
