/*
 * A placement whose visible circles can be swapped for the next set, and whose items can open a
 * deeper list.
 */
package com.allelor.pl.features.menu.placement;

import com.allelor.pl.features.menu.circle.listener.DepthNavigationListener;

public interface InterchangeableListPlacement extends Placement {

    void interchange(int x, int y);

    void setDepthNavigationListener(DepthNavigationListener depthNavigationListener);

}
