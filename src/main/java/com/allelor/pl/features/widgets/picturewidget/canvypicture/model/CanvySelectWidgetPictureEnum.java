/*
 * Maps eight selectable widget pictures to integer indexes and drawable ids. Lookups by int or by
 * string fall back to Wallpaper1 for anything out of range or unparsable.
 */
package com.allelor.pl.features.widgets.picturewidget.canvypicture.model;

import com.allelor.R;

public enum CanvySelectWidgetPictureEnum {

    Wallpaper1(0, R.drawable.canvy_widget_picture_1),
    Wallpaper2(1, R.drawable.canvy_widget_picture_2),
    Wallpaper3(2, R.drawable.canvy_widget_picture_3),
    Wallpaper4(3, R.drawable.canvy_widget_picture_4),
    Wallpaper5(4, R.drawable.canvy_widget_picture_5),
    Wallpaper6(5, R.drawable.canvy_widget_picture_6),
    Wallpaper7(6, R.drawable.canvy_widget_picture_7),
    Wallpaper8(7, R.drawable.canvy_widget_picture_8);


    private int index;
    private int imageResId;

    CanvySelectWidgetPictureEnum(int index, int imageResId) {
        this.index = index;
        this.imageResId = imageResId;
    }

    public int getImageResId() {
        return imageResId;
    }


    /**
     * Lookup goes by array position, which equals each constant's index only because the constants
     * are declared in index order; -1 or 8 returns Wallpaper1.
     */
    public static CanvySelectWidgetPictureEnum fromIndex(int index) {
        if (index >= 0 && index < VALUES.length)
            return VALUES[index];
        return Wallpaper1;
    }

    /**
     * Any parse failure, for example null or "abc", gives Wallpaper1, while "3" gives Wallpaper4.
     */
    public static CanvySelectWidgetPictureEnum fromIndex(String indexString) {
        try {
            return fromIndex(Integer.parseInt(indexString));
        } catch (Throwable error) {
            return Wallpaper1;
        }
    }

    /**
     * toString yields the index, so Wallpaper6 becomes "5", the form fromIndex(String) reads back.
     */
    @Override
    public String toString() {
        return String.valueOf(index);
    }

    public int toIndexInt() {
        return index;
    }

    /**
     * Caching values() avoids the array copy it makes on each call; it is initialised after the
     * constants, so it holds all eight.
     */
    private static final CanvySelectWidgetPictureEnum[] VALUES = values();
}
