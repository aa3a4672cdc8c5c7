/*
 * Contract for opening the wallpaper-change screen, yielding a Boolean stream.
 */
package com.allelor.usecase.settings.theme;

import rx.Observable;

public interface ThemeSettingsNavigator {

    Observable<Boolean> openChangeWallpaper(boolean isFullScreen);
}
