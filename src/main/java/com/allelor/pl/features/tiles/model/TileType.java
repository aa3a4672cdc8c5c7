/*
 * Tile sizes, each carrying an int equal to its ordinal; fromInteger maps that int back by
 * indexing values(), so numbers outside 0..2 throw.
 */
package com.allelor.pl.features.tiles.model;

public enum TileType {

	Simple (0),
	Large (1),
	Rectangle (2),
		;


	private int value;

	private TileType(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

	public static TileType fromInteger(int value) {
		return TileType.values()[value];
	}
}
