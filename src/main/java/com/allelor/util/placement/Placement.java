package com.allelor.util.placement;

import android.graphics.Point;

public interface Placement {

    /**
     * Algorithm for calculating points
     * @param pointSize size of each point
     * @return calculated point positions
     */
    Point[] calculate(int pointSize);

}
