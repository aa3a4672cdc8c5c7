/*
 * Turns raw touch events on a tutorial overlay into tap, double-tap, long-press and four-way swipe
 * callbacks on a Listener, each passed the TapTargetView given at construction. onTouch hands
 * every event to a GestureDetector, whose inner GestureListener sorts the gesture and calls the
 * outer listener. A target rectangle separates a tap inside the target from a tap anywhere, and
 * two pixel limits computed once in the constructor decide when a fling counts as a swipe.
 */
package com.allelor.pl.features.tutorial;

import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.allelor.util.CanvyUtils;

public class OnTutorialTouchListener implements View.OnTouchListener {
    private final GestureDetector gestureDetector;
    /**
     * Minimum distance, along the dominant axis, that a fling must travel to count as a swipe.
     */
    private final int swipeThreshold;
    /**
     * Minimum fling speed on the dominant axis, compared against GestureDetector velocities, which
     * are in pixels per second.
     */
    private final int swipeVelocity;
    private Listener listener;

    public OnTutorialTouchListener(Context context, Listener listener, TapTargetView targetView, Rect targetRect) {
        this.listener=listener;
        swipeThreshold = CanvyUtils.Metrics.dpToPx(context, 90);
        swipeVelocity = CanvyUtils.Metrics.dpToPx(context, 20);
        gestureDetector = new GestureDetector(context, new GestureListener(targetView,targetRect));
    }

    /**
     * Returns the detector's verdict, so that on ACTION_DOWN it is GestureListener.onDown's true
     * and the view keeps delivering the rest of the gesture.
     */
    public boolean onTouch(View v, MotionEvent ev) {
        return gestureDetector.onTouchEvent(ev);
    }

    public interface Listener {
        void onAnywhereTap(TapTargetView view, MotionEvent ev);

        void onSingleTap(TapTargetView view, MotionEvent ev);

        void onDoubleTap(TapTargetView view, MotionEvent ev);

        void onLongTap(TapTargetView view, MotionEvent ev);

        void onSwipeRight(TapTargetView view, MotionEvent ev);

        void onSwipeLeft(TapTargetView view, MotionEvent ev);

        void onSwipeTop(TapTargetView view, MotionEvent ev);

        void onSwipeBottom(TapTargetView view, MotionEvent ev);
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private Rect bounds;
        private TapTargetView targetView;
        private float firstXDown;

        public GestureListener(TapTargetView targetView,Rect bounds){
            this.bounds=bounds;
            this.targetView=targetView;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent ev) {

            // Runs only once the double-tap timeout has passed with no second tap, so a double tap
            // never also raises the anywhere and single-tap callbacks.
            listener.onAnywhereTap(targetView, ev);

            // The coordinates are relative to the touched view, so bounds must use that view's
            // coordinate space; with null bounds only onAnywhereTap fires.
            if (bounds!=null && bounds.contains((int)ev.getX(),(int)ev.getY())) {
                listener.onSingleTap(targetView, ev);
            }

            return super.onSingleTapConfirmed(ev);
        }

        @Override
        public boolean onDoubleTap(MotionEvent ev) {

            listener.onDoubleTap(targetView, ev);
            return super.onDoubleTap(ev);
        }

        @Override
        public void onLongPress(MotionEvent ev) {
            listener.onLongTap(targetView, ev);
            super.onLongPress(ev);
        }


        @Override
        public boolean onDown(MotionEvent e) {
            firstXDown=e.getX();
            // Claiming the down event is what lets the detector later report flings, long presses
            // and confirmed taps.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent ev1, MotionEvent ev2,
                               float velocityX, float velocityY) {
            boolean result = false;
            try {
                float diffY = ev2.getY() - ev1.getY();
                float diffX = ev2.getX() - ev1.getX();

                // Example with a threshold of 90 and a speed floor of 20: diffX -150, diffY 40 and
                // velocityX -800 pick the horizontal branch, pass both limits and report a left
                // swipe; diffX -60 would report nothing.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > swipeThreshold  && Math.abs(velocityX) > swipeVelocity) {
                        if (diffX > 0) {
                            listener.onSwipeRight(targetView, ev2);
                        } else {
                            listener.onSwipeLeft(targetView, ev2);
                        }
                    }
                } else {
                    if (Math.abs(diffY) > swipeThreshold && Math.abs(velocityY) > swipeVelocity) {
                        if (diffY > 0) {
                            listener.onSwipeBottom(targetView, ev2);
                        } else {
                            listener.onSwipeTop(targetView, ev2);
                        }
                    }
                }
                // True whenever no exception occurred, including flings too short or slow to raise
                // a swipe callback.
                result = true;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return result;
        }
    }
}
