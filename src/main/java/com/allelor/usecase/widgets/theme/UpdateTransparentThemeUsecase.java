/*
 * Applies the transparent theme preset. It is the only preset here with transparent tiles and FLAT
 * spacing; it also sets a LIGHT palette, Grey contact names, the wallpaper stored as value "0",
 * and the TRANSPARENT category. The six repository writes are zipped, so TRANSPARENT is emitted
 * only after each has emitted once. An error in any write ends the update with that error.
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

public class UpdateTransparentThemeUsecase extends Usecase<ThemeCategory> {

    private final ThemeSettingsRepository themeSettingsRepository;

    public UpdateTransparentThemeUsecase(
            ThreadScheduler subscribeScheduler,
            ThreadScheduler observeScheduler,
            ThemeSettingsRepository themeSettingsRepository) {
        super(subscribeScheduler, observeScheduler);
        this.themeSettingsRepository = themeSettingsRepository;
    }

    @Override
    protected Observable<ThemeCategory> createObservable() {
        // The combiner returns the constant TRANSPARENT whatever the writes return. zip defines no
        // order among the six updates.
        return Observable
                .zip(themeSettingsRepository.updateColorPalette(ColorPalette.LIGHT),
                        themeSettingsRepository.updateTilesSpacing(TilesSpacing.FLAT),
                        themeSettingsRepository.updateTransparentTiles(true),
                        themeSettingsRepository.updateDisplayContactName(DisplayContactName.Grey),
                        themeSettingsRepository.updateWallpaper(BackgroundType.WALLPAPER, "0"),
                        themeSettingsRepository.updateThemeCategory(ThemeCategory.TRANSPARENT),
                        (palette, spacing, transparentTiles, name, wallpaper, category) -> ThemeCategory.TRANSPARENT);

    }
}
