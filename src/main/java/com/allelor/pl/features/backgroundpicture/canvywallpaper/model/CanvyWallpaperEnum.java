/*
 * Lists sixteen background patterns, each pairing an index with a drawable resource, and converts
 * stored indices back to constants. Lookup by number or by string falls back to Wallpaper1 for any
 * value that is out of range or unparsable. toString returns the index, so the string form
 * round-trips through fromIndex(String).
 */
package com.allelor.pl.features.backgroundpicture.canvywallpaper.model;

import com.allelor.R;

public enum  CanvyWallpaperEnum {
    Wallpaper1(0, R.drawable.ic_background_pattern_1),
    Wallpaper2(1, R.drawable.ic_background_pattern_2),
    Wallpaper3(2, R.drawable.ic_background_pattern_3),
    Wallpaper4(3, R.drawable.ic_background_pattern_4),
    Wallpaper5(4, R.drawable.ic_background_pattern_5),
    Wallpaper6(5, R.drawable.ic_background_pattern_6),
    Wallpaper7(6, R.drawable.ic_background_pattern_7),
    Wallpaper8(7, R.drawable.ic_background_pattern_8),
    Wallpaper9(8, R.drawable.ic_background_pattern_9),
    Wallpaper10(9, R.drawable.ic_background_pattern_10),
    Wallpaper11(10, R.drawable.ic_background_pattern_11),
    Wallpaper12(11, R.drawable.ic_background_pattern_12),
    Wallpaper13(12, R.drawable.ic_background_pattern_13),
    Wallpaper14(13, R.drawable.ic_background_pattern_14),
    Wallpaper15(14, R.drawable.ic_background_pattern_15),
    Wallpaper16(15, R.drawable.ic_background_pattern_16);

    /**
     * Cached once because values() returns a new array on each call. fromIndex relies on each
     * constant's index matching its declaration position.
     */
    private final static CanvyWallpaperEnum[] VALUES = values();

    private int index;
    private int imageResId;

    CanvyWallpaperEnum(int index, int imageResId) {
        this.index = index;
        this.imageResId = imageResId;
    }

    public static CanvyWallpaperEnum fromIndex(int index) {
        // For example, 15 gives Wallpaper16, while 16 or -1 give Wallpaper1.
        if (index >= 0 && index < VALUES.length) {
            return VALUES[index];
        } else {
            return Wallpaper1; // default value
        }
    }

    public static CanvyWallpaperEnum fromIndex(String indexString) {
        // Any Throwable is caught, so null or "abc" make parseInt throw and the method returns
        // Wallpaper1, while "3" gives Wallpaper4.
        try {
            return fromIndex(Integer.parseInt(indexString));

        } catch (Throwable err) {
            return Wallpaper1; // default value
        }
    }

    @Override
    public String toString() {
        return String.valueOf(index);
    }

    public int toIndexInt() {
        return index;
    }

    public int getImageResId() {
        return imageResId;
    }


}
