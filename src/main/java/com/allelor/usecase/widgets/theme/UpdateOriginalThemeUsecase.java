/*
 * Applies the original theme preset: MONOCHROME palette, CARDS spacing, opaque tiles, Adaptive
 * contact names, the wallpaper stored as value "0", and the ORIGINAL category. The six repository
 * writes are zipped, so ORIGINAL is emitted only after each write has emitted once. An error in
 * any write fails the whole update.
 */
package com.allelor.usecase.widgets.theme;

import com.allelor.entities.settings.BackgroundType;
import com.allelor.entities.settings.ColorPalette;
import com.allelor.entities.settings.DisplayContactName;
import com.allelor.entities.settings.TilesSpacing;
import com.allelor.entities.widget.ThemeCategory;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;
import com.allelor.usecase.settings.theme.ThemeSettingsRepository;

import rx.Observable;

public class UpdateOriginalThemeUsecase extends Usecase<ThemeCategory> {

    private final ThemeSettingsRepository themeSettingsRepository;

    public UpdateOriginalThemeUsecase(
            ThreadScheduler subscribeScheduler,
            ThreadScheduler observeScheduler,
            ThemeSettingsRepository themeSettingsRepository) {
        super(subscribeScheduler, observeScheduler);
        this.themeSettingsRepository = themeSettingsRepository;
    }

    @Override
    protected Observable<ThemeCategory> createObservable() {
        // The emitted category is a constant chosen by the combiner, not the value returned by
        // updateThemeCategory. The writes run without a defined order between them.
        return Observable
                .zip(themeSettingsRepository.updateColorPalette(ColorPalette.MONOCHROME),
                        themeSettingsRepository.updateTilesSpacing(TilesSpacing.CARDS),
                        themeSettingsRepository.updateTransparentTiles(false),
                        themeSettingsRepository.updateDisplayContactName(DisplayContactName.Adaptive),
                        themeSettingsRepository.updateWallpaper(BackgroundType.WALLPAPER, "0"),
                        themeSettingsRepository.updateThemeCategory(ThemeCategory.ORIGINAL),
                        (palette, spacing, transparentTiles, name, wallpaper, category) -> ThemeCategory.ORIGINAL);

    }
}
