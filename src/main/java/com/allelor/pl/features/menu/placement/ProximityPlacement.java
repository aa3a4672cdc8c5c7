/*
 * Shows a CircleView inside a parent ViewGroup, placing it by which half of the parent the touch
 * point falls in, scaling it up from zero and later scaling it down and detaching it. One
 * CircleDragListener is created in the constructor, attached in show and removed in hide.
 * setNavigationListener forwards to that same drag listener, so a navigation listener set once
 * carries over across show and hide cycles.
 */
package com.allelor.pl.features.menu.placement;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.allelor.R;
import com.allelor.pl.features.menu.animation.AnimationBuilder;
import com.allelor.pl.features.menu.circle.listener.CircleDragListener;
import com.allelor.pl.features.menu.circle.listener.NavigationListener;
import com.allelor.pl.features.menu.circle.view.CircleView;

/**
 * A {@link Placement} implementation that places the menu near the left or right edge of the
 * screen and below or above the touch point, depending on which half of the screen the menu was
 * triggered in.
 */
public class ProximityPlacement implements Placement {

    private static final String TAG = ProximityPlacement.class.getSimpleName();

    private final ViewGroup parent;

    private final CircleView view;
    private final CircleDragListener listener;

    public ProximityPlacement(CircleView view, ViewGroup parent) {
        this.view = view;
        this.parent = parent;
        this.listener = new CircleDragListener();
    }

    @Override
    public void show(int x, int y) {
        Log.d(TAG, "show: " + x + "," + y);
        // size is half the circle dimension. For example, a 200px dimension gives size 100: the
        // left half gets leftMargin 50 and the right half gets width minus 400, the top half gets
        // topMargin y+300 and the bottom half gets y-600.
        int size = parent.getResources().getDimensionPixelSize(R.dimen.circle_shape_size) / 2;
        // The listener is cleared before cancel so that cancelling a running scale cannot reach an
        // earlier show or hide callback, such as hide's removeView.
        view.animate().setListener(null);
        view.animate().cancel();
        // addView throws IllegalStateException if the child still has a parent, so the view is
        // detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        parent.addView(view);
        // It stays GONE until the scale animation starts, when onAnimationStart makes it visible.
        view.setVisibility(View.GONE);
        view.setOnDragListener(listener);

        // The cast requires the parent to produce FrameLayout.LayoutParams. Any other parent type
        // gives a ClassCastException.
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) view.getLayoutParams();

        // left right
        if (x < parent.getWidth() / 2) {
            params.leftMargin = size / 2;
        } else {
            params.leftMargin = parent.getWidth() - size * 4;
        }

        // top bottom
        if (y < parent.getHeight() / 2) {
            params.topMargin = y + size * 3;
        } else {
            params.topMargin = y - size * 6;
        }


        // create circle
        AnimationBuilder.scaleWithLayer(view, 0f, 1f, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.animate().setListener(null);
                // Raises the circle above its siblings once it is fully grown.
                view.bringToFront();
            }
        }).start();
    }

    @Override
    public void hide() {
        // destroy circle
        AnimationBuilder.scaleWithLayer(view, 1f, 0f, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.animate().setListener(null);
                view.setOnDragListener(null);
                // The view is removed only after the shrink ends, so the animation stays visible.
                parent.removeView(view);
            }
        }).start();
    }

    @Override
    public void setNavigationListener(NavigationListener listener) {
        this.listener.setNavigationListener(listener);
    }
}
