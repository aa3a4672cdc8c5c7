/*
 * Applies the pale theme preset: LIGHT palette, CARDS spacing, opaque tiles, Adaptive contact
 * names, the wallpaper stored as value "3", and the PALE category. zip combines the first emission
 * of all six repository writes and emits PALE. If any write fails, the whole update fails; if any
 * write completes empty, nothing is emitted.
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

public class UpdatePaleThemeUsecase extends Usecase<ThemeCategory> {

    private final ThemeSettingsRepository themeSettingsRepository;

    public UpdatePaleThemeUsecase(
            ThreadScheduler subscribeScheduler,
            ThreadScheduler observeScheduler,
            ThemeSettingsRepository themeSettingsRepository) {
        super(subscribeScheduler, observeScheduler);
        this.themeSettingsRepository = themeSettingsRepository;
    }

    @Override
    protected Observable<ThemeCategory> createObservable() {
        // The combiner discards the six write results and returns PALE. Because zip gives the
        // writes no order, the category may be stored before the other settings.
        return Observable
                .zip(themeSettingsRepository.updateColorPalette(ColorPalette.LIGHT),
                        themeSettingsRepository.updateTilesSpacing(TilesSpacing.CARDS),
                        themeSettingsRepository.updateTransparentTiles(false),
                        themeSettingsRepository.updateDisplayContactName(DisplayContactName.Adaptive),
                        themeSettingsRepository.updateWallpaper(BackgroundType.WALLPAPER, "3"),
                        themeSettingsRepository.updateThemeCategory(ThemeCategory.PALE),
                        (palette, spacing, transparentTiles, name, wallpaper, category) -> ThemeCategory.PALE);

    }
}
