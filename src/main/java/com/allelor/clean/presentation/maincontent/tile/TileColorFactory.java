/*
 * Picks text, name-strip and tile background colors, plus an avatar drawable, for contact letter
 * tiles. It uses three settings read once in the constructor: transparent tiles, contact-name
 * display mode and color palette. A "white background" case takes priority in each color method: a
 * tile with no photo, when tiles are not transparent and the palette is MONOCHROME. Otherwise the
 * tile background is transparent when that setting is on, or else a palette color chosen by
 * hashing the contact name, so one name keeps one color. Settings are not re-read, so a changed
 * setting takes effect only in a new instance.
 */
package com.allelor.clean.presentation.maincontent.tile;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;

import com.allelor.R;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.entities.algorithm.Contact;
import com.allelor.entities.settings.ColorPalette;
import com.allelor.entities.settings.DisplayContactName;

public class TileColorFactory {


    private final int primaryColor;

    private final int whiteColor;
    private final int transparentColor;

    private TypedArray paletteColors;
    /**
     * Colors copied out of the palette TypedArray, which is recycled right after, so later lookups
     * read this array instead of the recycled one.
     */
    private int[] paletteColorValues;
    private final int darkGreyColor;
    private final int greyTransparentColor;
    private final DisplayContactName displayContactName;
    private final ColorPalette palette;

    private boolean transparentBackground;

    public TileColorFactory(Context context) {
        SettingsInteractor settingsInteractor = new SettingsInteractor(context);
        this.transparentBackground = settingsInteractor.getTransparentTiles();
        this.displayContactName = settingsInteractor.getDisplayContactName();
        this.palette = settingsInteractor.getColorPalette();
        this.primaryColor = context.getResources().getColor(R.color.primary);
        this.whiteColor = context.getResources().getColor(android.R.color.white);
        this.transparentColor = context.getResources().getColor(android.R.color.transparent);
        this.darkGreyColor = context.getResources().getColor(R.color.text_color_dark_grey);
        this.greyTransparentColor = context.getResources().getColor(R.color.grey_transparent);

        // Runs last because it switches on palette and uses primaryColor as the default for each
        // entry, both assigned above.
        setColorPaletteIndex(context);
    }

    public int getNameColor(String photo) {
        return isWhiteBackground(photo) ? darkGreyColor : whiteColor;
    }

    public int getNameColor(Contact letterTileRequiredReceiver) {
        return getNameColor(letterTileRequiredReceiver.getPhoto());
    }

    public int getNameBackgroundColor(String photo) {

        // A white tile gets no name strip, whatever the display setting.
        if (isWhiteBackground(photo)) return transparentColor;

        int color;
        // None hides the strip; Grey and any other mode get the grey transparent strip.
        switch (displayContactName) {
            case None:
                color = transparentColor;
                break;
            case Grey:
                color = greyTransparentColor;
                break;
            default:
                // fallback to default color
                color = greyTransparentColor;
        }

        return color;
    }

    /**
     * Order matters: the white case wins over the transparent setting, which wins over the palette
     * color.
     */
    public int getTileBackgroundColor(String photo, String contactName) {
        if (isWhiteBackground(photo)) return whiteColor;
        if (isTransparentBackground()) return transparentColor;
        return getPaletteColor(contactName);

    }

    private void setColorPaletteIndex(Context context) {
        switch (palette) {
            case NORMAL:
                paletteColors = context.getResources().obtainTypedArray(R.array.letter_tile_normal_colors);
                break;
            case LIGHT:
                paletteColors = context.getResources().obtainTypedArray(R.array.letter_tile_light_colors);
                break;
            case DARK:
                paletteColors = context.getResources().obtainTypedArray(R.array.letter_tile_dark_colors);
                break;
            default:
                // fallback to the white palette
                paletteColors = context.getResources().obtainTypedArray(R.array.letter_tile_white_color);
                break;
        }
        paletteColorValues = new int[paletteColors.length()];
        for (int i = 0; i < paletteColorValues.length; i++) {
            // Entries that hold no color fall back to primaryColor.
            paletteColorValues[i] = paletteColors.getColor(i, primaryColor);
        }
        paletteColors.recycle();
    }

    private int getPaletteColor(String word) {
        // A null or empty name gets primaryColor rather than a palette color.
        if (TextUtils.isEmpty(word)) return primaryColor;
        int hashCode = word.hashCode();
        // Example: a hash of -7 with 5 palette colors gives index 7 % 5 = 2.
        int colorIndex = Math.abs(hashCode) % paletteColorValues.length;
        return paletteColorValues[colorIndex];

    }

    /**
     * Transparent tiles use the plain avatar, and so does any palette other than NORMAL, LIGHT or
     * DARK; those three use the transparent avatar.
     */
    public int getAvatar() {
        if (isTransparentBackground()) return R.drawable.ic_contact_avatar;
        switch (palette) {
            case NORMAL:
            case LIGHT:
            case DARK:
                return R.drawable.ic_contact_avatar_transparent;
            default:
                return R.drawable.ic_contact_avatar;
        }
    }

    private boolean isWhiteBackground(String photo) {
        // All three must hold: no photo, tiles not transparent, and the MONOCHROME palette.
        boolean isWhiteBackground = photo == null && !isTransparentBackground() && palette == ColorPalette.MONOCHROME;
        return isWhiteBackground;
    }

    private boolean isTransparentBackground() {
        return transparentBackground;
    }

    private boolean isWhiteBackground(Contact contact) {
        return isWhiteBackground(contact.getPhoto());
    }
}
