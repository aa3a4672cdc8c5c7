/*
 * The two interaction modes a tile list can be in: normal or selection.
 */
package com.allelor.pl.features.tiles.model;

public enum TilesMode {
    NORMAL_MODE,
    SELECTION_MODE,
}
