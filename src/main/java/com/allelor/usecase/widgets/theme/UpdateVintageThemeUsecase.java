/*
 * Applies the vintage theme preset: MONOCHROME palette, CARDS spacing, opaque tiles, Grey contact
 * names, the wallpaper stored as value "2", and the VINTAGE category. zip combines the first
 * emission from all six repository writes and then emits VINTAGE. A failure in any write fails the
 * update; an empty write suppresses the emission.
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

public class UpdateVintageThemeUsecase extends Usecase<ThemeCategory> {

    private final ThemeSettingsRepository themeSettingsRepository;

    public UpdateVintageThemeUsecase(
            ThreadScheduler subscribeScheduler,
            ThreadScheduler observeScheduler,
            ThemeSettingsRepository themeSettingsRepository) {
        super(subscribeScheduler, observeScheduler);
        this.themeSettingsRepository = themeSettingsRepository;
    }

    @Override
    protected Observable<ThemeCategory> createObservable() {
        // The six write results are ignored and the constant VINTAGE is emitted. zip gives the
        // writes no order relative to one another.
        return Observable
                .zip(themeSettingsRepository.updateColorPalette(ColorPalette.MONOCHROME),
                        themeSettingsRepository.updateTilesSpacing(TilesSpacing.CARDS),
                        themeSettingsRepository.updateTransparentTiles(false),
                        themeSettingsRepository.updateDisplayContactName(DisplayContactName.Grey),
                        themeSettingsRepository.updateWallpaper(BackgroundType.WALLPAPER, "2"),
                        themeSettingsRepository.updateThemeCategory(ThemeCategory.VINTAGE),
                        (palette, spacing, transparentTiles, name, wallpaper, category) -> ThemeCategory.VINTAGE);

    }
}
