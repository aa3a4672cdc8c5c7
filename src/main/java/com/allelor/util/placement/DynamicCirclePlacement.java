/*
 * Lays points along a gentle arc near the touched part of the parent view, stepping 5.7 degrees
 * per point on a circle whose center lies far outside the view horizontally. calculate first picks
 * center, radius, start angle and direction from the touched quadrant. It then shifts every point
 * vertically by an offset based on how high the touch was and how many points there are.
 */
package com.allelor.util.placement;

import android.graphics.Point;

import com.allelor.util.Log;

public class DynamicCirclePlacement implements Placement {
    private static final String TAG = DynamicCirclePlacement.class.getSimpleName();

    private static final float RADIUS_COEFFICIENT = 2.75f;
    private static final float DEFAULT_ANGLE_INITIAL = 180;
    private static final float ANGLE_DIST = 5.7f;
    /**
     * Static, so shared by all instances; calculateQuadrant sets it on each calculate call before
     * the loop reads it.
     */
    private static float angleInitial = DEFAULT_ANGLE_INITIAL;
    private static final int DEFAULT_MARGINS_OFFSET = 200;
    private static final int BOTTOM_MARGIN_OFFSET = 120;

    private static final int OPTIMUM_POINTS_SIZE = 3;
    private int parentViewWidth;
    private int parentViewHeight;
    private float xClickPoint;
    private float yClickPoint;
    private int totalNrPoint;

    private float radius;
    private float xCenterCircle;
    private float yCenterCircle;
    private int direction;

    public DynamicCirclePlacement(int parentWidth, int parentHeight, float xClickPoint, float yClickPoint, int totalNrPoint) {
        this.parentViewWidth = parentWidth;
        this.parentViewHeight = parentHeight;
        this.xClickPoint = xClickPoint;
        this.yClickPoint = yClickPoint;
        this.totalNrPoint = totalNrPoint;
    }

    @Override
    public Point[] calculate(int viewSize) {
        // Must run before the loop, because it sets the radius, center, start angle and direction
        // used below.
        calculateQuadrant(viewSize);
        Point[] positions = new Point[totalNrPoint];
        int marginOffset = computeMarginsOffset();

        for (int i = 0; i < totalNrPoint; i++) {
            float angle = angleInitial + (i * ANGLE_DIST) * direction;
            positions[i] = new Point();

            // Parent width 1000 gives radius 2750; a touch in the upper right puts the center at x
            // 3000, so the first point sits at x 250 minus half the view size, and later points
            // step downward.
            positions[i].x = (int) (radius * Math.cos(Math.toRadians(angle)) + xCenterCircle - (viewSize / 2));
            positions[i].y = (int) (radius * Math.sin(Math.toRadians(angle)) + yCenterCircle - (viewSize / 2)) + marginOffset;
            Log.i(TAG, "X " + positions[i].x + " - Y " + positions[i].y + " , ANGLE: " + angle);
        }
        return positions;
    }

    /**
     * Divides the parent view into 4 quadrants, then calculates the circle's center coordinates
     *
     * @param viewSize circle item view's width and height
     */
    private void calculateQuadrant(int viewSize) {
        final float halfParentViewWidth = this.parentViewWidth / 2;
        final float halfParentViewHeight = this.parentViewHeight / 2;

        // Ties on the vertical midline go to quadrant 1 for the top half and to quadrant 3 for the
        // bottom half.
        if (xClickPoint >= halfParentViewWidth && yClickPoint < halfParentViewHeight) {
            xCenterCircle = parentViewWidth * 3;
            yCenterCircle = viewSize;
            angleInitial = DEFAULT_ANGLE_INITIAL;
            radius = parentViewWidth * RADIUS_COEFFICIENT;
            direction = -1;
            Log.d(TAG, "Coordinates indicate quadrant 1");
        } else if (xClickPoint <= halfParentViewWidth && yClickPoint < halfParentViewHeight) {
            // Left-side quadrants negate both radius and start angle, which puts the first point
            // at 0.75 of the width (2.75W minus 2W) instead of 0.25.
            xCenterCircle = parentViewWidth * -2;
            yCenterCircle = viewSize;
            angleInitial = -DEFAULT_ANGLE_INITIAL;
            radius = -(parentViewWidth * RADIUS_COEFFICIENT);
            direction = 1;
            Log.d(TAG, "Coordinates indicate quadrant 2");
        } else if (xClickPoint <= halfParentViewWidth && yClickPoint >= halfParentViewHeight) {
            xCenterCircle = parentViewWidth * -2;
            // Bottom quadrants center the arc one view size plus BOTTOM_MARGIN_OFFSET above the
            // lower edge, and run the angle so later points step upward.
            yCenterCircle = parentViewHeight - viewSize - BOTTOM_MARGIN_OFFSET;
            angleInitial = -DEFAULT_ANGLE_INITIAL;
            radius = -(parentViewWidth * RADIUS_COEFFICIENT);
            direction = -1;
            Log.d(TAG, "Coordinates indicate quadrant 3");
        } else if (xClickPoint >= halfParentViewWidth && yClickPoint >= halfParentViewHeight) {
            xCenterCircle = parentViewWidth * 3;
            yCenterCircle = parentViewHeight - viewSize - BOTTOM_MARGIN_OFFSET;
            angleInitial = DEFAULT_ANGLE_INITIAL;
            radius = parentViewWidth * RADIUS_COEFFICIENT;
            direction = 1;
            Log.d(TAG, "Coordinates indicate quadrant 4");
        }
    }

    /**
     * A touch in the second quarter of the height pushes points down by 200, one in the third
     * quarter pulls them up by 200, and the outer quarters get 0. One point doubles this and more
     * than three halve it: height 1600, touch y 500 and five points give 100.
     */
    private int computeMarginsOffset() {
        int marginOffset = 0;
        if (yClickPoint > parentViewHeight / 4 && yClickPoint < parentViewHeight / 2) {
            marginOffset = DEFAULT_MARGINS_OFFSET;
        } else if (yClickPoint >= parentViewHeight / 2 && yClickPoint < 3 * (parentViewHeight / 4)) {
            marginOffset = -DEFAULT_MARGINS_OFFSET;
        }

        if (totalNrPoint == 1) { //scale for 1 item
            marginOffset *= 2;
        } else if (totalNrPoint > OPTIMUM_POINTS_SIZE) { //scale for items greater than 3
            marginOffset /= 2;
        }
        return marginOffset;
    }


}
