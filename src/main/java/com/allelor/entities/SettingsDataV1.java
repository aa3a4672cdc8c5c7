package com.allelor.entities;

import com.allelor.entities.settings.BackgroundType;
import com.allelor.entities.settings.BlurIntensity;
import com.allelor.entities.settings.ColorPalette;
import com.allelor.entities.settings.DaysOffset;
import com.allelor.entities.settings.DisplayContactName;
import com.allelor.entities.settings.DisplayTilesContent;
import com.allelor.entities.settings.DisplayUnknownNumbers;
import com.allelor.entities.settings.FontSize;
import com.allelor.entities.settings.InteractionMode;
import com.allelor.entities.settings.TilesSpacing;

/**
 * Plain settings holder. Only the two cell limits are range-checked, so null enum fields still
 * pass validation. The package-private version defaults to 103.
 */
public class SettingsDataV1 {

    /**
     * Version info
     */
    long version = 103;
    /**
     * Background type selected
     */
    public BackgroundType backgroundType;
    /**
     * Prefered background value
     */
    public String backgroundValue;

    /**
     * Prefered blur intensity
     */
    public BlurIntensity blurIntensity;

    /**
     * Prefered color palette
     */
    public ColorPalette colorPalette;

    /**
     * Set transparency to contact tiles
     */
    public boolean transparentTiles;

    /**
     * Prefered fontSize
     */
    public FontSize fontSize;

    /**
     * Prefered spacing between tiles
     */
    public TilesSpacing tilesSpacing;

    /**
     * Prefered contact name to display on tiles
     */
    public DisplayContactName displayContactName;

    /**
     * Prefered designs to display on tiles
     */
    public DisplayTilesContent displayTilesContent;

    /**
     * Sets how unknown numbers are displayed
     */
    public DisplayUnknownNumbers displayUnknownNumbers;

    /**
     * Activates the quick floating icon
     */
    public boolean quickFloatingIcon;

    /**
     * Sets maximum number of large contact cells
     */
    public int maxLargeContactsCells;

    /**
     * Sets maximum number of medium contact cells
     */
    public int maxMediumContactsCells;

    /**
     * Sets dynamic contact dimension
     */
    public boolean dynamicContactDimension;

    /**
     * Sets dynamic sort mode change
     */
    public boolean dynamicSortModeChange;

    /**
     * Prefered number of days to be offset
     */
    public DaysOffset daysOffset;

    /**
     * Sets what interaction mode is used
     */
    public InteractionMode interactionMode;
    /**
     * Sets double tap action on contact tile.
     */
    public boolean contactActionOnDoubleTap;

    /**
     * Sets tap action on dialer text.
     */
    public boolean dialerActionOnTap;

    /**
     * Validate SettingsV1 data.
     * @return true if both cell limits are within 0..100, false otherwise.
     */
    public boolean validate(){
        boolean valid = false;

        // Bounds are inclusive. 0 and 100 are accepted, while -1 and 101 are rejected.
        if (maxLargeContactsCells < 0 || maxLargeContactsCells > 100)
            return false;
        // The same inclusive 0..100 rule applies independently of the large limit. For example,
        // large 50 with medium 101 fails.
        if (maxMediumContactsCells < 0 || maxMediumContactsCells > 100)
            return false;

        valid = true;
        return valid;
    }

}
