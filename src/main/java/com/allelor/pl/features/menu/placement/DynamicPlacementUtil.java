/*
 * Computes top-left positions for circles placed along a large arc whose center sits far beyond
 * the parent's left or right edge. The quarter of the parent that holds the touch point picks the
 * center, radius sign, start angle and direction. Neighbouring circles are 5.8 degrees apart, and
 * x and y offsets then shift the arc toward the touch point.
 */
package com.allelor.pl.features.menu.placement;

import android.graphics.Point;
import android.view.ViewGroup;

import com.allelor.pl.features.menu.circle.view.CircleView;

import java.util.List;

public class DynamicPlacementUtil {

    /**
     * Degrees between neighbouring circles along the arc.
     */
    private static final float ANGLE_DIST = 5.8f;
    private static final float DEFAULT_ANGLE_INITIAL = 180f;
    private static final float RADIUS_COEFFICIENT = 2.75f;

    private static final int OPTIMUM_POINTS_SIZE = 3;

    public static Point[] calculate(List<CircleView> list, ViewGroup parent, int circleSize,
            int x, int y) {
        Point[] points = new Point[list.size()];

        final float anglePositiveInitial;

        final float centerX;
        final float centerY;
        final float radius;

        float centerWidth = parent.getWidth() / 2;
        float centerHeight = parent.getHeight() / 2;

        int grow = 1;

        // Dividing before multiplying rounds circleSize down to a multiple of 4 and then doubles
        // it. For 90 px that gives 22 * 8 = 176, not 180.
        int circleSizeEighth = (circleSize / 4) * 8;
        int circleSizeFourth = circleSize / 4;

        // A touch exactly on the vertical center line counts as right in the top half and as left
        // in the bottom half. Example for width 1000 and a top-right touch: centerX is 3000, the
        // radius is 2750 and the angle starts at 180, so the first circle's x is 250 before the
        // offset.
        if (x >= centerWidth && y < centerHeight) {
            centerX = parent.getWidth() * 3;
            centerY = circleSizeFourth;
            radius = parent.getWidth() * RADIUS_COEFFICIENT;
            anglePositiveInitial = DEFAULT_ANGLE_INITIAL;
            grow = -1;
        } else if (x <= centerWidth && y < centerHeight) {
            // A negative radius with a start angle of -180 puts the first circle at -2000 + 2750 =
            // 750 for width 1000.
            centerX = parent.getWidth() * -2;
            centerY = circleSizeFourth;
            radius = -(parent.getWidth() * RADIUS_COEFFICIENT);
            anglePositiveInitial = -180;
        } else if (x <= centerWidth && y >= centerHeight) {
            centerX = parent.getWidth() * -2;
            centerY = parent.getHeight() - circleSizeEighth;
            radius = -(parent.getWidth() * RADIUS_COEFFICIENT);
            anglePositiveInitial = -180;
            grow = -1;
        } else {
            centerX = parent.getWidth() * 3;
            centerY = parent.getHeight() - circleSizeEighth;
            radius = (parent.getWidth() * RADIUS_COEFFICIENT);
            anglePositiveInitial = DEFAULT_ANGLE_INITIAL;
        }

        int xOffset = computeXOffset(parent, circleSize, x);
        int yOffset = computeYOffset(list, parent, circleSize, y);

        for (int i = 0; i < list.size(); i++) {
            points[i] = new Point();
            double angleRad = Math.toRadians(anglePositiveInitial
                    + (ANGLE_DIST) * i * grow);
            // At 180 or -180 degrees the sine is about 0, so the first circle's y is roughly
            // centerY plus yOffset.
            points[i].x = (int) (centerX + radius * Math.cos(angleRad)) - xOffset;
            points[i].y = (int) (centerY + radius * Math.sin(angleRad)) + yOffset;
        }

        return points;
    }

    private static int computeXOffset(ViewGroup parent, int circleSize, int x) {
        int centerWidth = parent.getWidth() / 2;
        // Example: width 1000, circleSize 90 and x 800 give 45 + (500 - 800) / 4 = -30.
        // Subtracting that moves the circles 30 px right.
        return circleSize / 2 + (centerWidth - x) / 4;
    }

    private static int computeYOffset(List<CircleView> list, ViewGroup parent,
            int yDefaultOffset, int y) {

        int yOffset;
        // The second quarter of the height shifts down by one circle size, the third shifts up,
        // and the outer quarters get 0. A y of exactly a quarter of the height falls in the outer
        // band.
        if (y > parent.getHeight() / 4
                && y < parent.getHeight() / 2) {
            yOffset = yDefaultOffset;
        } else if (y >= parent.getHeight() / 2
                && y < (parent.getHeight() / 4) * 3) {
            yOffset = -yDefaultOffset;
        } else {
            yOffset = 0;
        }

        // A single circle doubles the shift, more than three circles halve it, and two or three
        // keep it as it is.
        if (list.size() == 1) {
            yOffset *= 2;
        } else if (list.size() > OPTIMUM_POINTS_SIZE) {
            yOffset /= 2;
        }

        return yOffset;
    }
}
