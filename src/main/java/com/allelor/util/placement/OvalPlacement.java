/*
 * Spaces total points evenly around a ring, starting straight above the center. A single radius
 * serves both axes, so the result matches CirclePlacement for equal arguments.
 */
package com.allelor.util.placement;

import android.graphics.Point;

public class OvalPlacement implements Placement {

    private static final float ANGLE_INITIAL = -90;
    private static final float ANGLE_RANGE = 360;
    private int centerX;
    private int centerY;
    private float radius;
    private int total;
    private Point[] positions;

    public OvalPlacement(int centerX, int centerY, int radius, int total) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
        this.total = total;
    }

    @Override
    public Point[] calculate(int pointSize) {
        positions = new Point[total];
        for (int i = 0; i < total; i++) {
            // With total 3 the angles are -90, 30 and 150 degrees; with total 0 the loop is
            // skipped and an empty array is returned.
            float angle = ANGLE_INITIAL + i * ANGLE_RANGE / total;
            positions[i] = new Point();
            positions[i].x = (int) (radius * Math.cos(Math.toRadians(angle))) + centerX - pointSize / 2;
            positions[i].y = (int) (radius * Math.sin(Math.toRadians(angle))) + centerY - pointSize / 2;
        }
        return positions;
    }

}
