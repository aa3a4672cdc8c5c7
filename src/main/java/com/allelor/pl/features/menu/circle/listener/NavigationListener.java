/*
 * Callbacks reporting when a drag has hovered over a circle and when it leaves, with the circle's
 * position.
 */
package com.allelor.pl.features.menu.circle.listener;

import com.allelor.pl.features.menu.circle.view.CircleView;

public interface NavigationListener {

    public void onDragOver(CircleView circleView, int toX, int toY);

    public void onDragExit(CircleView circleView, int fromX, int fromY);
}
