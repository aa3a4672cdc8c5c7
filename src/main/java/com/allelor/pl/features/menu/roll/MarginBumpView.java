/*
 * A full-height strip against the start or end edge of a parent that reports each drag entering it
 * to a BumpListener. The constructor inflates the item layout, binds the image and sets the width
 * to 1.2 times the circle size. show adds the strip, pushes half of it past the edge, loads the
 * bump image and fades it in. hide fades it out, removes it and drops the listener, so setListener
 * must be called again after each hide.
 */
package com.allelor.pl.features.menu.roll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.allelor.R;
import com.allelor.pl.features.menu.animation.AnimationBuilder;

public class MarginBumpView extends FrameLayout implements View.OnDragListener {

    private static final String TAG = MarginBumpView.class.getSimpleName();

    @BindView(R.id.iv_roll_picture)
    ImageView ivRollPicture;

    private final int size;
    /**
     * This may be null. onDrag checks for null before calling it.
     */
    private BumpListener listener;

    public MarginBumpView(Context context) {
        super(context);
        inflate(getContext(), R.layout.roll_menu_item, this);
        ButterKnife.bind(this);

        // For example, a 200px circle dimension gives a strip 240px wide.
        size = (int) (getResources().getDimensionPixelSize(R.dimen.circle_shape_size) * 1.2);
        setLayoutParams(new FrameLayout.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void show(ViewGroup group, int gravity) {
        Log.d(TAG, "show: ");
        group.addView(this);
        setVisibility(View.GONE);
        setOnDragListener(this);

        // compensate margins to squeeze all into the edges
        LayoutParams params = (LayoutParams) getLayoutParams();
        params.gravity = gravity;
        // Negative half-width margins move half the strip beyond the parent edge. With a 240px
        // strip the margins are -120, leaving 120px visible.
        params.leftMargin = -size / 2;
        params.rightMargin = -size / 2;

        // flip the right bump horizontally
        if (gravity == Gravity.END) {
            // Rotating 180 degrees around the center mirrors the image so the bump faces inward
            // from the end edge.
            setRotation(180);
        }

        Glide.with(getContext())
                .load(R.drawable.ic_circle_bump)
                .into(ivRollPicture);

        bringToFront();

        AnimationBuilder
                .alphaWithLayer(this, 0, 1, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // show bump feedback
                        setVisibility(View.VISIBLE);
                    }
                });
    }

    public void hide(ViewGroup parent) {
        // destroy bump feedback
        Log.d(TAG, "destroy: ");
        AnimationBuilder
                .alphaWithLayer(this, 1, 0, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        parent.removeView(MarginBumpView.this);
                        // Clearing the listener after removal means a late drag event cannot fire
                        // onBump.
                        setListener(null);
                    }
                });
    }

    public void setListener(BumpListener listener) {
        Log.d(TAG, "setNavigationListener: ");
        this.listener = listener;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        int action = event.getAction();
        switch (action) {
            // Only ENTERED triggers the callback, so each entry into the strip gives one bump.
            case DragEvent.ACTION_DRAG_ENTERED:
                if (listener != null) {
                    Log.d(TAG, "onBump: ");
                    listener.onBump();
                }
                break;
            default:
        }
        // Returning true, including on ACTION_DRAG_STARTED, keeps the view receiving events for
        // the rest of the drag. Returning false there would stop ENTERED from being delivered.
        return true;
    }

    public interface BumpListener {
        void onBump();
    }
}
