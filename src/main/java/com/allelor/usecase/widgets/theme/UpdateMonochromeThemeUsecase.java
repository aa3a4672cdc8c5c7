/*
 * Applies the monochrome theme preset by writing six theme settings through the repository and
 * emitting ThemeCategory.MONOCHROME. zip subscribes to all six update observables and combines the
 * first item of each. If any write errors, the result errors; if any write completes without
 * emitting, no category is emitted. This is the only preset in the package with no wallpaper: it
 * stores BackgroundType.NONE with an empty value.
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

public class UpdateMonochromeThemeUsecase extends Usecase<ThemeCategory> {

    private final ThemeSettingsRepository themeSettingsRepository;

    public UpdateMonochromeThemeUsecase(
            ThreadScheduler subscribeScheduler,
            ThreadScheduler observeScheduler,
            ThemeSettingsRepository themeSettingsRepository) {
        super(subscribeScheduler, observeScheduler);
        this.themeSettingsRepository = themeSettingsRepository;
    }

    @Override
    protected Observable<ThemeCategory> createObservable() {
        // The combiner ignores what the six writes return and always yields the constant
        // MONOCHROME. zip imposes no order among the writes, so none of them may rely on another
        // having finished.
        return Observable
                .zip(themeSettingsRepository.updateColorPalette(ColorPalette.MONOCHROME),
                        themeSettingsRepository.updateTilesSpacing(TilesSpacing.CARDS),
                        themeSettingsRepository.updateTransparentTiles(false),
                        themeSettingsRepository.updateDisplayContactName(DisplayContactName.Grey),
                        themeSettingsRepository.updateWallpaper(BackgroundType.NONE, ""),
                        themeSettingsRepository.updateThemeCategory(ThemeCategory.MONOCHROME),
                        (palette, spacing, transparentTiles, name, wallpaper, category) -> ThemeCategory.MONOCHROME);

    }
}
