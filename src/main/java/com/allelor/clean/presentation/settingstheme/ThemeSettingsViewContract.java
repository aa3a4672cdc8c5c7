/*
 * Defines what a theme-settings presenter can push back to its screen. Most setting values arrive
 * wrapped in IndexViewModel, and the stored wallpaper arrives as a StringViewModel. Other calls
 * refresh the preview, enable reset, pass preview contacts or set a boolean result extra.
 */
package com.allelor.clean.presentation.settingstheme;

import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.dl.local.contact.data.entity.ContactEntity;

import java.util.List;

public interface ThemeSettingsViewContract extends ViewContract {

   void loadCanvyWallpaper(final IndexViewModel indexViewModel);

   void loadStorageWallpaper(final StringViewModel stringViewModel);

   void loadColorPaletteIndex(final IndexViewModel indexViewModel);

   void loadBlurIntensityIndex(final IndexViewModel indexViewModel);

   void loadTilesSpacingIndex(final IndexViewModel indexViewModel);

   void loadDisplayContactNameIndex(final IndexViewModel indexViewModel);

   void loadFontSizeIndex(final IndexViewModel indexViewModel);

   void refreshFontSize();

   void setCanResetTheme(final boolean canResetTheme);

   /**
    * Stores a boolean under the given key for the screen's result, so the caller can tell what
    * changed.
    */
   void putExtraForResult(final String key, final boolean value);

   void loadPreviewContact(final List<ContactEntity> contacts);

   void loadDefaultWallpaper();

   void loadDisplayTilesContentIndex(final IndexViewModel indexViewModel);

   void refreshPreview();
}
