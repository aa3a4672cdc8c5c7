/*
 * Stores theme and wallpaper settings as primitive values in the app's default SharedPreferences
 * through a SharedPreferencesRepo, and exposes each read or write as an RxJava Observable. Each
 * Observable is built with fromCallable, so nothing is read or written until subscription, and the
 * work runs on whatever scheduler the subscriber picks; writes use commit(), which blocks that
 * thread on disk. Setting types are saved as integers through toIndexInt, toInt or getValue and
 * mapped back with fromIndex, fromValue or fromBlurValue. The default each read falls back on is
 * also the baseline that readCanResetTheme compares against and that updateResetTheme writes back.
 */
package com.allelor.data.settings;

import android.content.Context;

import com.allelor.entities.settings.BackgroundType;
import com.allelor.entities.settings.BlurIntensity;
import com.allelor.entities.settings.ColorPalette;
import com.allelor.entities.settings.DisplayContactName;
import com.allelor.entities.settings.DisplayTilesContent;
import com.allelor.entities.settings.FontSize;
import com.allelor.entities.settings.TilesSpacing;
import com.allelor.entities.widget.ThemeCategory;
import com.allelor.usecase.settings.theme.ThemeSettingsRepository;

import rx.Observable;

public class LocalThemeSettingsDataSource implements ThemeSettingsRepository {
    /**
     * These strings are the stored preference keys; changing one leaves earlier saved values
     * unreachable, and reads fall back to their defaults. KEY_DISPLAY_TILES_CONTENT's stored key
     * has no KEY_ prefix.
     */
    public final static String WALLPAPER_TYPE = "BACKGROUND_TYPE";
    public final static String WALLPAPER_VALUE = "BACKGROUND_VALUE";
    public final static String BACKGROUND_SUCCESSFULLY_UPLOADED = "BACKGROUND_SUCCESSFULLY_UPLOADED";
    public final static String BACKGROUND_FIREBASE_STORAGE_NAME = "background.jpg";
    public final static String KEY_COLOR_PALETTE = "KEY_COLOR_PALETTE";
    public final static String KEY_BLUR_INTENSITY = "KEY_BLUR_INTENSITY";
    public static final String KEY_THEME_CATEGORY = "KEY_THEME_CATEGORY";
    public static final String KEY_TRANSPARENT_TILES = "KEY_TRANSPARENT_TILES";
    public final static String KEY_DISPLAY_CONTACT_NAME = "KEY_DISPLAY_CONTACT_NAME";
    public final static String KEY_DISPLAY_TILES_CONTENT = "DISPLAY_TILES_CONTENT";
    public final static String KEY_FONT_SIZE = "KEY_FONT_SIZE";
    public final static String KEY_CONTACTS_SPACE = "KEY_CONTACTS_SPACE";



    private final SharedPreferencesRepoInterface sharedPreferencesRepo;
    private final Context context;

    /**
     * Reads and writes go through a SharedPreferencesRepo on the default preferences, so every
     * instance built in the same app shares the same stored values.
     */
    public LocalThemeSettingsDataSource(Context context) {
        this.context = context;
        sharedPreferencesRepo = new SharedPreferencesRepo(context);
    }

    @Override
    public Observable<BackgroundType> readWallpaperType() {
        // A missing key yields BackgroundType.NONE, the same value both reset methods write.
        return Observable.fromCallable(() -> BackgroundType.fromIndex(
                sharedPreferencesRepo.query(WALLPAPER_TYPE, Integer.class, BackgroundType.NONE.toIndexInt())));
    }

    @Override
    public Observable<String> updateWallpaper(BackgroundType type, String value) {
        // Two separate commits, type first and value second; the emitted item is the value once
        // both are written.
        return Observable.fromCallable(() -> {
            sharedPreferencesRepo.update(WALLPAPER_TYPE, Integer.class, type.toIndexInt());
            sharedPreferencesRepo.update(WALLPAPER_VALUE, String.class, value);
            return value;
        });
    }

    @Override
    public Observable<String> readWallpaperFromStorage() {
        return Observable.fromCallable(() -> {
            // Returns "0" only when the key was never written; after either reset it holds ""
            // instead.
            return sharedPreferencesRepo.query(WALLPAPER_VALUE, String.class, "0");
        });
    }

    @Override
    public Observable<Integer> readWallpaperFromCanvyWallpaper() {
        return Observable.fromCallable(() -> {
            try {
                // Reads the same WALLPAPER_VALUE string as an int, and any failure gives 0: "42"
                // yields 42, while "" after a reset or any non-numeric value throws
                // NumberFormatException and yields 0.
                int packageId = Integer.parseInt(
                        sharedPreferencesRepo.query(WALLPAPER_VALUE, String.class, "0"));
                return packageId;
            } catch (Throwable t) {
                return 0;
            }
        });
    }

    @Override
    public Observable<String> removeWallpaper() {
        // Emits nothing and completes at once; no stored value is touched, unlike
        // updateResetWallpaper.
        return Observable.empty();
    }

    @Override
    public Observable<BlurIntensity> readBlurIntensity() {
        // 6 is the default blur value; readCanResetTheme and updateResetTheme use the same
        // literal, so all three must change together.
        return Observable.fromCallable(() ->
                BlurIntensity.fromBlurValue(sharedPreferencesRepo.query(KEY_BLUR_INTENSITY, Integer.class, 6)));
    }

    @Override
    public Observable<BlurIntensity> updateBlurIntensity(int blurIntensity) {
        return Observable.fromCallable(() -> {
            sharedPreferencesRepo.update(KEY_BLUR_INTENSITY, Integer.class, blurIntensity);
            // The raw int is stored as given; only the emitted result goes through fromBlurValue.
            return BlurIntensity.fromBlurValue(blurIntensity);
        });
    }

    @Override
    public Observable<ColorPalette> readColorPalette() {
        return Observable.fromCallable(() ->
                ColorPalette.fromIndex(sharedPreferencesRepo.query(KEY_COLOR_PALETTE, Integer.class, ColorPalette.NORMAL.toIndexInt())));
    }

    @Override
    public Observable<ColorPalette> updateColorPalette(ColorPalette colorPalette) {
        return Observable.fromCallable(() -> {
            sharedPreferencesRepo.update(KEY_COLOR_PALETTE, Integer.class, colorPalette.toIndexInt());
            return colorPalette;
        });
    }

    @Override
    public Observable<ThemeCategory> readThemeCategory() {
        // Defaults to CUSTOM. The theme category is neither checked by readCanResetTheme nor
        // restored by updateResetTheme.
        return Observable.fromCallable(() -> ThemeCategory.fromIndex(sharedPreferencesRepo.query(KEY_THEME_CATEGORY, Integer.class, ThemeCategory.CUSTOM.toInt())));
    }

    @Override
    public Observable<ThemeCategory> updateThemeCategory(ThemeCategory category) {
        return Observable.fromCallable(() -> {
            sharedPreferencesRepo.update(KEY_THEME_CATEGORY, Integer.class, category.toInt());
            return category;
        });
    }

    @Override
    public Observable<Boolean> readTransparentTiles() {
        return Observable.fromCallable(() -> sharedPreferencesRepo.query(KEY_TRANSPARENT_TILES, Boolean.class, false));
    }

    @Override
    public Observable<Boolean> updateTransparentTiles(Boolean transparentTiles) {
        return Observable.fromCallable(() -> {
            sharedPreferencesRepo.update(KEY_TRANSPARENT_TILES, Boolean.class, transparentTiles);
            // Emits true after any write, including a write of false, so subscribers learn that it
            // saved, not the new setting.
            return true;
        });
    }

    @Override
    public Observable<DisplayContactName> readDisplayContactName() {
        return Observable.fromCallable(() -> DisplayContactName.fromValue(
                sharedPreferencesRepo.query(KEY_DISPLAY_CONTACT_NAME, Integer.class, DisplayContactName.Grey.toIndexInt())));
    }

    @Override
    public Observable<DisplayContactName> updateDisplayContactName(DisplayContactName displayContactName) {
        return Observable.fromCallable(() -> {
            sharedPreferencesRepo.update(KEY_DISPLAY_CONTACT_NAME, Integer.class, displayContactName.toIndexInt());
            return displayContactName;
        });
    }

    @Override
    public Observable<DisplayTilesContent> readDisplayTilesContent() {
        return Observable.fromCallable(() -> DisplayTilesContent.fromValue(
                sharedPreferencesRepo.query(KEY_DISPLAY_TILES_CONTENT, Integer.class, DisplayTilesContent.Avatar.toIndexInt())));
    }

    @Override
    public Observable<DisplayTilesContent> updateDisplayTilesContent(DisplayTilesContent displayTilesContent) {
        return Observable.fromCallable(() -> {
            sharedPreferencesRepo.update(KEY_DISPLAY_TILES_CONTENT, Integer.class, displayTilesContent.toIndexInt());
            return displayTilesContent;
        });
    }

    @Override
    public Observable<FontSize> readFontSize() {
        return Observable.fromCallable(() -> FontSize.fromValue(
                sharedPreferencesRepo.query(KEY_FONT_SIZE, Integer.class, FontSize.MEDIUM.toInt())));
    }

    @Override
    public Observable<FontSize> updateFontSize(FontSize fontSize) {
        return Observable.fromCallable(() -> {
            sharedPreferencesRepo.update(KEY_FONT_SIZE, Integer.class, fontSize.toInt());
            return fontSize;
        });
    }

    @Override
    public Observable<TilesSpacing> readTilesSpacing() {
        return Observable.fromCallable(() -> TilesSpacing.fromValue(
                sharedPreferencesRepo.query(KEY_CONTACTS_SPACE, Integer.class, TilesSpacing.defaultTile().getValue())));
    }

    @Override
    public Observable<TilesSpacing> updateTilesSpacing(TilesSpacing tilesSpacing) {
        return Observable.fromCallable(() -> {
            sharedPreferencesRepo.update(KEY_CONTACTS_SPACE, Integer.class, tilesSpacing.getValue());
            return tilesSpacing;
        });
    }

    @Override
    public Observable<Boolean> readCanResetTheme() {
        // Compares each setting with its read default in turn and returns true at the first
        // difference; e.g. a stored font size other than MEDIUM returns true at the second check
        // without reading the rest. For the wallpaper only the type is checked, not its value.
        return Observable.fromCallable(() -> {
            if (sharedPreferencesRepo.query(KEY_DISPLAY_TILES_CONTENT, Integer.class, DisplayTilesContent.Avatar.toIndexInt()) != DisplayTilesContent.Avatar.toIndexInt())
                return true;

            if (sharedPreferencesRepo.query(KEY_FONT_SIZE, Integer.class, FontSize.MEDIUM.toInt()) != FontSize.MEDIUM.toInt())
                return true;

            if (sharedPreferencesRepo.query(KEY_CONTACTS_SPACE, Integer.class, TilesSpacing.defaultTile().getValue()) != TilesSpacing.defaultTile().getValue())
                return true;

            if (sharedPreferencesRepo.query(KEY_DISPLAY_CONTACT_NAME, Integer.class, DisplayContactName.Grey.toIndexInt()) != DisplayContactName.Grey.toIndexInt())
                return true;

            if (sharedPreferencesRepo.query(KEY_BLUR_INTENSITY, Integer.class, 6) != 6)
                return true;

            if (sharedPreferencesRepo.query(KEY_COLOR_PALETTE, Integer.class, ColorPalette.NORMAL.toIndexInt()) != ColorPalette.NORMAL.toIndexInt())
                return true;

            // A missing key counts as false, so only a stored true makes the theme resettable.
            if (sharedPreferencesRepo.query(KEY_TRANSPARENT_TILES, Boolean.class, false))
                return true;

            if (sharedPreferencesRepo.query(WALLPAPER_TYPE, Integer.class, BackgroundType.NONE.toIndexInt())
                    != BackgroundType.NONE.toIndexInt())
                return true;

            return false;
        });
    }

    @Override
    public Observable<Boolean> updateResetTheme() {
        // Nine separate commits, each written to disk before the next starts; the last two match
        // updateResetWallpaper. The wallpaper value becomes "" rather than being removed, so
        // readWallpaperFromStorage then returns "" instead of its "0" default.
        return Observable.fromCallable(() -> {
            sharedPreferencesRepo.update(KEY_DISPLAY_TILES_CONTENT, Integer.class, DisplayTilesContent.Avatar.toIndexInt());
            sharedPreferencesRepo.update(KEY_FONT_SIZE, Integer.class, FontSize.MEDIUM.toInt());
            sharedPreferencesRepo.update(KEY_CONTACTS_SPACE, Integer.class, TilesSpacing.defaultTile().getValue());
            sharedPreferencesRepo.update(KEY_DISPLAY_CONTACT_NAME, Integer.class, DisplayContactName.Grey.toIndexInt());
            sharedPreferencesRepo.update(KEY_BLUR_INTENSITY, Integer.class, 6);
            sharedPreferencesRepo.update(KEY_COLOR_PALETTE, Integer.class, ColorPalette.NORMAL.toIndexInt());
            sharedPreferencesRepo.update(KEY_TRANSPARENT_TILES, Boolean.class, false);

            sharedPreferencesRepo.update(WALLPAPER_TYPE, Integer.class, BackgroundType.NONE.toIndexInt());
            sharedPreferencesRepo.update(WALLPAPER_VALUE, String.class, "");
            return true;
        });
    }

    @Override
    public Observable<Boolean> readCanResetWallpaper() {
        return Observable.fromCallable(() -> {
            // True only when a wallpaper type other than NONE is stored; the wallpaper value is
            // not consulted.
            if (sharedPreferencesRepo.query(WALLPAPER_TYPE, Integer.class, BackgroundType.NONE.toIndexInt())
                    != BackgroundType.NONE.toIndexInt())
                return true;

            return false;
        });
    }

    @Override
    public Observable<Boolean> updateResetWallpaper() {
        return Observable.fromCallable(() -> {
            // Type before value, the same order as updateWallpaper.
            sharedPreferencesRepo.update(WALLPAPER_TYPE, Integer.class, BackgroundType.NONE.toIndexInt());
            sharedPreferencesRepo.update(WALLPAPER_VALUE, String.class, "");
            return true;
        });
    }

}
