/*
 * Builds the presenter for picking a built-in wallpaper, made from three wallpaper usecases. Each
 * usecase runs work on the IO scheduler and posts results to the main thread, both supplied by
 * BaseInjectionFactory. The class is package-private, so only the injection package can call it.
 */
package com.allelor.clean.injection;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.allelor.clean.legacy.FirebaseThemeSettingsDataSource;
import com.allelor.clean.presentation.mvp.PresenterContract;
import com.allelor.data.settings.LocalThemeSettingsDataSource;
import com.allelor.pl.features.backgroundpicture.canvywallpaper.presenter.CanvyWallpaperPresenter;
import com.allelor.usecase.settings.theme.ReadWallpaperFromCanvyWallpaperUsecase;
import com.allelor.usecase.settings.theme.ReadWallpaperTypeUsecase;
import com.allelor.usecase.settings.theme.ThemeSettingsRepository;
import com.allelor.usecase.settings.theme.UpdateWallpaperUsecase;

class CanvyWallpaperInjectionFactory extends BaseInjectionFactory {

    static PresenterContract provideCanvyWallpaperPresenter(Context context, AppCompatActivity activity) {
        return new CanvyWallpaperPresenter(
                provideUpdateWallpaperUsecase(context),
                provideReadWallpaperTypeUsecase(context),
                provideReadWallpaperFromCanvyWallpaperUsecase(context)
        );
    }

    /**
     * This is the only usecase given the Firebase-backed settings repository in addition to the
     * local one.
     */
    private static UpdateWallpaperUsecase provideUpdateWallpaperUsecase(Context context) {
        return new UpdateWallpaperUsecase(provideIOExecutionScheduler(),
                providePostExecutionScheduler(), provideSettingsRepository(context),
                provideFirebaseSettingsRepository(context));
    }

    private static ReadWallpaperTypeUsecase provideReadWallpaperTypeUsecase(Context context) {
        return new ReadWallpaperTypeUsecase(provideIOExecutionScheduler(),
                providePostExecutionScheduler(), provideSettingsRepository(context));
    }

    private static ReadWallpaperFromCanvyWallpaperUsecase provideReadWallpaperFromCanvyWallpaperUsecase(
            Context context) {

        return new ReadWallpaperFromCanvyWallpaperUsecase(provideIOExecutionScheduler(),
                providePostExecutionScheduler(), provideSettingsRepository(context));
    }

    /**
     * Returns a new LocalThemeSettingsDataSource each time, so the three usecases never share one
     * repository object.
     */
    private static ThemeSettingsRepository provideSettingsRepository(Context context) {
        return new LocalThemeSettingsDataSource(context);
    }

    private static ThemeSettingsRepository provideFirebaseSettingsRepository(Context context) {
        return new FirebaseThemeSettingsDataSource(context);
    }

}
