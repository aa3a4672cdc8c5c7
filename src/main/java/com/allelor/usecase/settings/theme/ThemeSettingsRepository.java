/*
 * Contract for reading and writing theme and wallpaper settings as Observables; each usecase in
 * this package wraps one of its methods, and the wallpaper storage read combines two instances of
 * it. Most update methods that take an argument return a stream typed like that argument, while
 * the reset methods return Boolean. The two comment markers split the methods into common and
 * wallpaper groups.
 */
package com.allelor.usecase.settings.theme;

import com.allelor.entities.settings.BackgroundType;
import com.allelor.entities.settings.BlurIntensity;
import com.allelor.entities.settings.ColorPalette;
import com.allelor.entities.settings.DisplayContactName;
import com.allelor.entities.settings.DisplayTilesContent;
import com.allelor.entities.settings.FontSize;
import com.allelor.entities.settings.TilesSpacing;
import com.allelor.entities.widget.ThemeCategory;

import rx.Observable;

public interface ThemeSettingsRepository {

    //COMMON
    Observable<Boolean> updateResetTheme();

    /**
     * ResetThemeCategoryUsecase calls this with CUSTOM.
     */
    Observable<ThemeCategory> updateThemeCategory(ThemeCategory themeCategory);

    Observable<ColorPalette> updateColorPalette(ColorPalette colorPalette);

    /**
     * Takes a raw int rather than a BlurIntensity; UpdateBlurIntensityUsecase forwards its field
     * without any range check.
     */
    Observable<BlurIntensity> updateBlurIntensity(int blurValue);

    Observable<FontSize> updateFontSize(FontSize fontSize);

    Observable<DisplayTilesContent> updateDisplayTilesContent(DisplayTilesContent displayTilesContent);

    Observable<TilesSpacing> updateTilesSpacing(TilesSpacing tilesSpacing);

    Observable<DisplayContactName> updateDisplayContactName(DisplayContactName displayContactName);

    Observable<Boolean> updateTransparentTiles(Boolean transparentTiles);

    //WALLPAPER
    Observable<Boolean> updateResetWallpaper();

    Observable<String> updateWallpaper(BackgroundType backgroundType, String wallpaperValue);

    Observable<String> removeWallpaper();

    Observable<BackgroundType> readWallpaperType();

    Observable<Integer> readWallpaperFromCanvyWallpaper();

    /**
     * If an implementation completes without emitting, ReadWallpaperFromStorageUsecase asks its
     * second repository; if it emits any value, even an empty String, the second is not asked.
     */
    Observable<String> readWallpaperFromStorage();

    Observable<FontSize> readFontSize();

    Observable<DisplayTilesContent> readDisplayTilesContent();

    Observable<TilesSpacing> readTilesSpacing();

    Observable<DisplayContactName> readDisplayContactName();

    Observable<ColorPalette> readColorPalette();

    Observable<BlurIntensity> readBlurIntensity();

    Observable<Boolean> readCanResetTheme();

    Observable<Boolean> readCanResetWallpaper();

    Observable<ThemeCategory> readThemeCategory();

    Observable<Boolean> readTransparentTiles();

}
