/*
 * Callbacks for a placement that rolls its circles or opens a deeper level.
 */
package com.allelor.pl.features.menu.placement;

public interface OnPlacementChangeListener {

    void onRoll();

    void onDepthNavigation();
}
