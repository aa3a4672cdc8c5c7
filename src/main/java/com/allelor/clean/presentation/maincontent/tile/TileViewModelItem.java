/*
 * Tile list item with a stable id, a type code and a mutable selection flag.
 */
package com.allelor.clean.presentation.maincontent.tile;

public interface TileViewModelItem {

    long getId();
    int getType();
    boolean isSelected();
    void setSelected(boolean skippedFilter);

}
