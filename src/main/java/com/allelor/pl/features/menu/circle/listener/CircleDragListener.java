/*
 * Drag listener for a menu circle that enlarges the circle while a drag is over it and runs its
 * command on drop. On entering, it schedules a hover notification after 250 ms and a depth
 * navigation after 700 ms, and each runs only if the drag is still inside. Leaving, dropping or
 * the depth step cancels the pending callbacks and reports onDragExit. The hasEntered flag and
 * both callback fields are shared between onDrag and those delayed runnables.
 */
package com.allelor.pl.features.menu.circle.listener;

import android.util.Log;
import android.view.DragEvent;
import android.view.View;

import com.allelor.pl.features.menu.animation.AnimationBuilder;
import com.allelor.pl.features.menu.circle.view.CircleView;

public final class CircleDragListener implements View.OnDragListener {
    private static final String TAG = CircleDragListener.class.getSimpleName();

    private boolean hasEntered = false;
    private DepthNavigationListener depthListener;
    private NavigationListener navigationListener;
    private Runnable hoverCallback;
    private Runnable depthCallback;

    public void setDepthNavigationListener(DepthNavigationListener depthListener) {
        this.depthListener = depthListener;
    }

    public void setNavigationListener(NavigationListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        Log.i(TAG, "onDrag: " + event.toString());
        // The cast assumes the listener is set only on CircleView instances; any other view throws
        // ClassCastException.
        final CircleView circleView = (CircleView) v;
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_ENTERED:
                hasEntered = true;
                AnimationBuilder.scaleWithLayer(circleView, 1f, 1.1f, 50);
                measureCamping(circleView);
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                hasEntered = false;
                AnimationBuilder.scaleWithLayer(circleView, 1.1f, 1f, 50);
                resetCamping(circleView);
                break;
            case DragEvent.ACTION_DROP:
                resetCamping(circleView);
                circleView.getViewHolder().getCommand().execute();
                break;
        }
        // Returning true for every action, including ACTION_DRAG_STARTED, keeps the view receiving
        // the rest of the drag's events.
        return true;
    }

    private void measureCamping(CircleView circleView) {
        hoverCallback = () -> {
            if (hasEntered && navigationListener != null) {
                navigationListener.onDragOver(circleView, (int) circleView.getX(), (int) circleView.getY());
            }
        };
        circleView.postDelayed(hoverCallback, 250);
        depthCallback = () -> {
            // Depth navigation needs the circle to have children. It resets first, so listeners
            // get onDragExit before onDepthNavigation.
            if (hasEntered && depthListener != null && circleView.getChildren() != null) {
                resetCamping(circleView);
                depthListener.onDepthNavigation(circleView, (int) circleView.getX(), (int) circleView.getY());
            }
        };
        circleView.postDelayed(depthCallback, 700);
    }

    private void resetCamping(CircleView circleView) {
        // getHandler is null while the view is detached; removal is then skipped, but onDragExit
        // is still reported.
        if (circleView.getHandler() != null) {
            // Clears only the two callbacks posted here.
            circleView.removeCallbacks(hoverCallback);
            circleView.removeCallbacks(depthCallback);
        }
        if (navigationListener != null) {
            navigationListener.onDragExit(circleView, (int) circleView.getX(), (int) circleView.getY());
        }
    }
}
