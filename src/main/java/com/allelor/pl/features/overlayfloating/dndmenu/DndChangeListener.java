/*
 * Callback that receives the DND status picked from the overflow menu.
 */
package com.allelor.pl.features.overlayfloating.dndmenu;

import com.allelor.entities.ovelay.DndStatus;

public interface DndChangeListener {

    void onChange(DndStatus dndStatus);

}
