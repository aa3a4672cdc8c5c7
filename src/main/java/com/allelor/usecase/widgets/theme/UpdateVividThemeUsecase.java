/*
 * Applies the vivid theme preset, the only one here using the NORMAL palette. It also sets CARDS
 * spacing, opaque tiles, Grey contact names, the wallpaper stored as value "0", and the VIVID
 * category. The six repository writes are zipped, so VIVID is emitted only after each has emitted
 * once. An error in any write fails the whole update.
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

public class UpdateVividThemeUsecase extends Usecase<ThemeCategory> {

    private final ThemeSettingsRepository themeSettingsRepository;

    public UpdateVividThemeUsecase(
            ThreadScheduler subscribeScheduler,
            ThreadScheduler observeScheduler,
            ThemeSettingsRepository themeSettingsRepository) {
        super(subscribeScheduler, observeScheduler);
        this.themeSettingsRepository = themeSettingsRepository;
    }

    @Override
    protected Observable<ThemeCategory> createObservable() {
        // The combiner ignores the write results and returns VIVID. zip does not order the writes,
        // so none of them may depend on another having completed.
        return Observable
                .zip(themeSettingsRepository.updateColorPalette(ColorPalette.NORMAL),
                        themeSettingsRepository.updateTilesSpacing(TilesSpacing.CARDS),
                        themeSettingsRepository.updateTransparentTiles(false),
                        themeSettingsRepository.updateDisplayContactName(DisplayContactName.Grey),
                        themeSettingsRepository.updateWallpaper(BackgroundType.WALLPAPER, "0"),
                        themeSettingsRepository.updateThemeCategory(ThemeCategory.VIVID),
                        (palette, spacing, transparentTiles, name, wallpaper, category) -> ThemeCategory.VIVID);

    }
}
