/*
 * Something shown at a touch point, later hidden, that reports drag events to a listener.
 */
package com.allelor.pl.features.menu.placement;

import com.allelor.pl.features.menu.circle.listener.NavigationListener;

public interface Placement {

    void show(int x, int y);

    void hide();

    void setNavigationListener(NavigationListener navigationListener);
}
