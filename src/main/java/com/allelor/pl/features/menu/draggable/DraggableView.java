/*
 * Contract for something that can be dragged: the view a drag is started from and the shadow drawn
 * during it.
 */
package com.allelor.pl.features.menu.draggable;

import android.view.View;

public interface DraggableView {
    View getView();

    View.DragShadowBuilder getShadow();
}
