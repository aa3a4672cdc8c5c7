/*
 * Defines the calls a theme-settings screen makes into its presenter: each setting change hands
 * over the newly chosen value, mostly as an int index, and the wallpaper change also carries a
 * colour string. Theme reset has two separate entry points.
 */
package com.allelor.clean.presentation.settingstheme;

import com.allelor.clean.presentation.mvp.PresenterContract;
import com.allelor.entities.settings.BackgroundType;

public interface ThemeSettingsPresenterContract extends PresenterContract {

   void updateWallpaper(BackgroundType wallpaperType, String wallpaperColor);

   void onChangeBackgroundPictureClicked();

   void updateColorPalette(int colorPalette);

   void updateTilesSpacing(int tilesSpacing);

   void updateBlurIntensity(int blurIntensity);

   void updateFontSize(final int fontSize);

   void resetThemeClicked();

   void updateResetTheme();

   void updateDisplayTilesContent(int displayTilesContentIndex);

   void updateDisplayContactName(int displayContactName);
}
