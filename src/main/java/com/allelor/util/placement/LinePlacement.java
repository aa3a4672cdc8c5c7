/*
 * Stacks total points in a vertical column from (startX, startY), each one step further down.
 */
package com.allelor.util.placement;

import android.graphics.Point;

public class LinePlacement implements Placement {

    private int startX;
    private int startY;
    private int total;
    private Point[] positions;

    public LinePlacement(int startX, int startY, int total) {
        this.startX = startX;
        this.startY = startY;
        this.total = total;
    }

    @Override
    public Point[] calculate(int pointSize) {
        positions = new Point[total];
        for (int i = 0; i < total; i++) {
            // The step is one and a half sizes in integer math: pointSize 25 gives 12 + 25 = 37.
            // Unlike the circular placements, no half-size shift is applied to x or y.
            int offset = (pointSize / 2 + pointSize) * i;
            positions[i] = new Point();
            positions[i].x = startX;
            positions[i].y = startY + offset;
        }
        return positions;
    }

}
