package com.allelor.pl.ui.views;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * A staggered grid that lets the item animator run predictive animations on adapter changes.
 */
public class StaggeredAnimatedGridLayoutManager extends StaggeredGridLayoutManager {

    public StaggeredAnimatedGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return true;
    }
}
