/*
 * Declares the actions the theme screen can ask its presenter to perform: saving the tile spacing,
 * palette and wallpaper choices, and opening the background picture change.
 */
package com.allelor.pl.features.onboarding.theme.presenter;

import com.allelor.clean.presentation.mvp.PresenterContract;
import com.allelor.entities.settings.BackgroundType;

public interface ThemePresenterContract extends PresenterContract {

    void updateTilesSpacing(int index);
    void updateColorPalette(int index);
    void updateWallpaper(BackgroundType backgroundType, String path);
    void onChangeBackgroundPictureClicked();
}
