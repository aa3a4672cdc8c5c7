/*
 * Picks a default colour palette from the time zone that TimeRepository reports and stores it:
 * NORMAL when that zone's raw offset equals GMT+5:30's, otherwise MONOCHROME, returning the
 * repository's update stream.
 */
package com.allelor.usecase.settings.theme;

import com.allelor.entities.settings.ColorPalette;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;
import com.allelor.usecase.time.TimeRepository;

import java.util.TimeZone;

import rx.Observable;

public class SetDefaultColorPaletteUsecase extends Usecase<ColorPalette> {

    private final ThemeSettingsRepository themeSettingsRepository;
    private final TimeRepository timeRepository;

    public SetDefaultColorPaletteUsecase(ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler, ThemeSettingsRepository themeSettingsRepository, TimeRepository timeRepository) {
        super(subscribeScheduler, observeScheduler);
        this.themeSettingsRepository = themeSettingsRepository;
        this.timeRepository = timeRepository;
    }

    @Override
    protected Observable<ColorPalette> createObservable() {
        if (isIndianTimezone())
            return themeSettingsRepository.updateColorPalette(ColorPalette.NORMAL);
        else
            return themeSettingsRepository.updateColorPalette(ColorPalette.MONOCHROME);
    }

    private boolean isIndianTimezone() {
        // getRawOffset ignores daylight saving; GMT+5:30 gives 19,800,000 ms, so any zone at
        // UTC+5:30 picks NORMAL, while UTC (0 ms) or a UTC+5:45 zone (20,700,000 ms) picks
        // MONOCHROME.
        return timeRepository.getTimeZone().getRawOffset() == TimeZone.getTimeZone("GMT+5:30").getRawOffset();
    }
}
