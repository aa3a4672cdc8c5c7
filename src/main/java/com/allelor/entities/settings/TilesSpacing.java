/*
 * Tile layout styles, each carrying a stored index plus spacing, radius and elevation numbers read
 * through getters. fromValue falls back to CARDS, the value defaultTile supplies.
 */
package com.allelor.entities.settings;

public enum TilesSpacing {
    NONE(0, 0, 0, 0),
    FLAT(1, 1, 0, 0),
    CARDS(2, 4, 2, 2);

    private static final TilesSpacing[] VALUES = values();

    public static TilesSpacing fromValue(int value) {
        // The upper bound VALUES.length - 1 is 2 here, so 3 or -1 return CARDS.
        if (value >= 0 && value <= VALUES.length - 1) return VALUES[value];
        return defaultTile();
    }

    public static TilesSpacing defaultTile() {
        return CARDS;
    }

    private int value;
    private float spacing;
    private float radius;
    private float elevation;

    /**
     * The int literals in the constants widen to float, e.g. the CARDS spacing 4 becomes 4.0f.
     */
    TilesSpacing(int value, float spacing, float radius, float elevation) {
        this.value = value;
        this.spacing = spacing;
        this.radius = radius;
        this.elevation = elevation;
    }
    @Override
    public String toString() {
        return ""+value;
    }

    public int getValue() {
        return value;
    }

    public float getSpacing() {
        return spacing;
    }

    public float getRadius() {
        return radius;
    }

    public float getElevation() {
        return elevation;
    }
}
