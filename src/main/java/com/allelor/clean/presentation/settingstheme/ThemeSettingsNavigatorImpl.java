/*
 * Implements the theme-settings navigator by passing the wallpaper request to NavigatorViews and
 * returning its Observable<Boolean> unchanged.
 */
package com.allelor.clean.presentation.settingstheme;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.allelor.clean.presentation.navigator.NavigatorViews;
import com.allelor.usecase.settings.theme.ThemeSettingsNavigator;

import rx.Observable;

public class ThemeSettingsNavigatorImpl implements ThemeSettingsNavigator {
    private final Activity activity;

    public ThemeSettingsNavigatorImpl(Activity activity) {
        this.activity = activity;
    }


    @Override
    public Observable<Boolean> openChangeWallpaper(boolean isFirstTime) {
        // The cast means the supplied Activity must be an AppCompatActivity, or this call throws
        // ClassCastException.
        return NavigatorViews.openSetCanvyWallpaperDialog((AppCompatActivity) activity, isFirstTime);
    }
}
