/*
 * Static helpers that animate a view's scale, vertical position or alpha from a start value to an
 * end value through the view's ViewPropertyAnimator, with a hardware layer for the run. Each
 * property has overloads that fill in the 170 ms default duration and a null listener before
 * calling the full five-argument version. The start value is applied to the view at once, so each
 * animation begins from it rather than from the view's current state.
 */
package com.allelor.pl.features.menu.animation;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class AnimationBuilder {
    public static final int DEFAULT_DURATION = 170;

    public static ViewPropertyAnimator scaleWithLayer(View view, float from, float to) {
        return scaleWithLayer(view, from, to, DEFAULT_DURATION, null);
    }

    public static ViewPropertyAnimator scaleWithLayer(View view, float from, float to, Animator.AnimatorListener listener) {
        return scaleWithLayer(view, from, to, DEFAULT_DURATION, listener);
    }

    public static ViewPropertyAnimator scaleWithLayer(View view, float from, float to, int durationInMs) {
        return scaleWithLayer(view, from, to, durationInMs, null);
    }

    public static ViewPropertyAnimator scaleWithLayer(View view, float from, float to, int durationInMs, Animator.AnimatorListener listener) {
        view.setScaleX(from);
        view.setScaleY(from);
        // view.animate() returns the view's own reused animator, so the start delay is set back to
        // zero. This animator is returned without start being called, and ViewPropertyAnimator
        // begins it on the next frame by itself.
        ViewPropertyAnimator animator = view.animate()
                .scaleX(to)
                .scaleY(to)
                .setStartDelay(0L)
                .setDuration(durationInMs)
                .withLayer();
        if (listener != null)
            animator.setListener(listener);
        return animator;
    }

    public static void translateYWithLayer(View view, int from, int to) {
        translateYWithLayer(view, from, to, DEFAULT_DURATION, null);
    }

    public static void translateYWithLayer(View view, int from, int to, Animator.AnimatorListener listener) {
        translateYWithLayer(view, from, to, DEFAULT_DURATION, listener);
    }

    public static void translateYWithLayer(View view, int from, int to, int durationInMs) {
        translateYWithLayer(view, from, to, durationInMs, null);
    }

    public static void translateYWithLayer(View view, int from, int to, int durationInMs, Animator.AnimatorListener listener) {
        // setY sets an absolute position, while the animation targets translationY, which is
        // measured from the view's laid-out top.
        view.setY(from);
        ViewPropertyAnimator animator = view.animate()
                .translationY(to)
                .setDuration(durationInMs)
                .withLayer();
        if (listener != null)
            animator.setListener(listener);
        animator.start();
    }

    public static void alphaWithLayer(View view, float from, float to) {
        alphaWithLayer(view, from, to, DEFAULT_DURATION, null);
    }

    public static void alphaWithLayer(View view, float from, float to, Animator.AnimatorListener listener) {
        alphaWithLayer(view, from, to, DEFAULT_DURATION, listener);
    }

    public static void alphaWithLayer(View view, float from, float to, int durationInMs) {
        alphaWithLayer(view, from, to, durationInMs, null);
    }

    public static void alphaWithLayer(View view, float from, float to, int durationInMs, Animator.AnimatorListener listener) {
        view.setAlpha(from);
        ViewPropertyAnimator animator = view.animate()
                .alpha(to)
                .setDuration(durationInMs)
                .withLayer();
        if (listener != null)
            animator.setListener(listener);
        animator.start();
    }
}
