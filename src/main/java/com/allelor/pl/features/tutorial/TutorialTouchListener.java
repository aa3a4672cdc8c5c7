/*
 * Implements the eight gesture callbacks of OnTutorialTouchListener.Listener with empty bodies, so
 * an instance ignores every tap and swipe reported for a TapTargetView. Because the class and its
 * methods are not final, a subclass can override only the callbacks it needs.
 */
package com.allelor.pl.features.tutorial;

import android.view.MotionEvent;

import com.getkeepsafe.taptargetview.TapTargetView;

public class TutorialTouchListener implements OnTutorialTouchListener.Listener {

    @Override
    public void onSingleTap(TapTargetView view, MotionEvent motionEvent) {

    }

    @Override
    public void onDoubleTap(TapTargetView view, MotionEvent motionEvent) {

    }

    @Override
    public void onLongTap(TapTargetView view, MotionEvent motionEvent) {

    }

    @Override
    public void onAnywhereTap(TapTargetView view, MotionEvent motionEvent) {

    }

    @Override
    public void onSwipeLeft(TapTargetView view, MotionEvent motionEvent) {

    }

    @Override
    public void onSwipeRight(TapTargetView view, MotionEvent motionEvent) {

    }

    @Override
    public void onSwipeTop(TapTargetView view, MotionEvent motionEvent) {

    }

    @Override
    public void onSwipeBottom(TapTargetView view, MotionEvent motionEvent) {

    }
}
