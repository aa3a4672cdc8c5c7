/*
 * Callback for navigating one level deeper into a circle, given its position.
 */
package com.allelor.pl.features.menu.circle.listener;

import com.allelor.pl.features.menu.circle.view.CircleView;

public interface DepthNavigationListener {

    public void onDepthNavigation(CircleView circleView, int toX, int toY);
}
