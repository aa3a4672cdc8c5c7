/*
 * Assembles a SetWallpaperPresenter and every use case it needs by hand-wiring constructors, with
 * no container involved. Control flows from provideSetWallpaperPresenter down through private
 * provide methods, each of which pairs the IO and post-execution schedulers from
 * BaseInjectionFactory with one repository, navigator or data-change listener. Nothing is cached
 * here: every call builds fresh objects, so no two use cases share a repository or navigator
 * instance created in this file. The Context feeds the settings-backed use cases, while the
 * activity feeds the navigation, image and reset use cases.
 */
package com.allelor.clean.injection;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.allelor.clean.legacy.FirebaseThemeSettingsDataSource;
import com.allelor.clean.legacy.SetWallpaperDataSource;
import com.allelor.clean.presentation.mvp.PresenterContract;
import com.allelor.clean.presentation.setwallpaper.navigator.SetWallpaperNavigatorImpl;
import com.allelor.data.settings.LocalThemeSettingsDataSource;
import com.allelor.pl.features.backgroundpicture.setbackground.presenter.SetWallpaperPresenter;
import com.allelor.usecase.settings.SettingsChangeUsecase;
import com.allelor.usecase.settings.theme.ReadTransparentTilesUsecase;
import com.allelor.usecase.settings.theme.ThemeSettingsRepository;
import com.allelor.usecase.settings.theme.UpdateWallpaperUsecase;
import com.allelor.usecase.setwallpaper.ApplyImageRotationUsecase;
import com.allelor.usecase.setwallpaper.BuildSchemaUriUsecase;
import com.allelor.usecase.setwallpaper.OpenCameraUsecase;
import com.allelor.usecase.setwallpaper.OpenCanvyWallpaperUsecase;
import com.allelor.usecase.setwallpaper.OpenCropViewUsecase;
import com.allelor.usecase.setwallpaper.OpenGalleryUsecase;
import com.allelor.usecase.setwallpaper.ReadCanResetWallpaperUsecase;
import com.allelor.usecase.setwallpaper.SetWallpaperNavigator;
import com.allelor.usecase.setwallpaper.SetWallpaperRepository;
import com.allelor.usecase.setwallpaper.UpdateResetWallpaperUsecase;
import com.allelor.usecase.setwallpaper.UpdateTransparentTilesUsecase;

/**
 * Package-private and static-only, so callers in this package reach it through the class rather
 * than an instance.
 */
class SetWallpaperInjectionFactory extends BaseInjectionFactory {

    /**
     * Returns the presenter as PresenterContract, so callers only see the contract. Both arguments
     * are needed because some use cases read settings through a plain Context while others must
     * start screens from the activity.
     */
    static PresenterContract provideSetWallpaperPresenter(Context context, AppCompatActivity appCompatActivity) {
        // Arguments are positional and must stay in the order the SetWallpaperPresenter
        // constructor declares. Reordering two use cases of the same type would still compile but
        // would wire the wrong behaviour.
        return new SetWallpaperPresenter(
                provideReadTransparentTilesUsecase(context),
                provideUpdateWallpaperUsecase(context),
                provideUpdateTransparentTilesUsecase(context),
                provideOpenCanvyWallpaperUsecase(appCompatActivity),
                provideOpenCameraUsecase(appCompatActivity),
                provideOpenGalleryUsecase(appCompatActivity),
                provideApplyImageRotationUsecase(appCompatActivity),
                provideBuildSchemaUriUsecase(appCompatActivity),
                provideOpenCropViewUsecase(appCompatActivity),
                provideReadCanResetWallpaperUsecase(appCompatActivity),
                provideUpdateResetWallpaperUsecase(appCompatActivity),
                provideSettingsChangeUsecase(appCompatActivity));
    }

    /**
     * Builds a new LocalThemeSettingsDataSource on each call, so its state is not shared with the
     * update use case built below.
     */
    private static ReadTransparentTilesUsecase provideReadTransparentTilesUsecase(Context context) {
        return new ReadTransparentTilesUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideSettingsRepository(context)
        );
    }

    /**
     * Gets its own repository instance, separate from the one the read use case holds.
     */
    private static UpdateTransparentTilesUsecase provideUpdateTransparentTilesUsecase(Context context) {
        return new UpdateTransparentTilesUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideSettingsRepository(context)
        );
    }

    /**
     * Takes two ThemeSettingsRepository values, the local one first and the Firebase-backed one
     * second. Because both have the same type, swapping them would compile silently.
     */
    private static UpdateWallpaperUsecase provideUpdateWallpaperUsecase(Context context) {
        return new UpdateWallpaperUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideSettingsRepository(context),
                provideFirebaseSettingsRepository(context)
        );
    }

    /**
     * Like the other navigation use cases, it receives its own SetWallpaperNavigatorImpl wrapping
     * the same activity.
     */
    private static OpenCanvyWallpaperUsecase provideOpenCanvyWallpaperUsecase(AppCompatActivity appCompatActivity) {
        return new OpenCanvyWallpaperUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provSetWallpaperNavigator(appCompatActivity)
        );
    }

    /**
     * Needs the activity rather than a plain Context because the navigator is built from an
     * AppCompatActivity.
     */
    private static OpenGalleryUsecase provideOpenGalleryUsecase(AppCompatActivity appCompatActivity) {
        return new OpenGalleryUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provSetWallpaperNavigator(appCompatActivity)
        );
    }

    private static OpenCameraUsecase provideOpenCameraUsecase(AppCompatActivity appCompatActivity) {
        return new OpenCameraUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provSetWallpaperNavigator(appCompatActivity)
        );
    }

    /**
     * The activity is passed where a Context is expected, so the wallpaper repository is built on
     * the activity itself.
     */
    private static ApplyImageRotationUsecase provideApplyImageRotationUsecase(AppCompatActivity appCompatActivity) {
        return new ApplyImageRotationUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideSetWallpaperRepository(appCompatActivity)
        );
    }

    /**
     * Gets a separate SetWallpaperDataSource from the rotation use case, because every call to
     * provideSetWallpaperRepository builds a new one.
     */
    private static BuildSchemaUriUsecase provideBuildSchemaUriUsecase(AppCompatActivity appCompatActivity) {
        return new BuildSchemaUriUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideSetWallpaperRepository(appCompatActivity)
        );
    }

    private static OpenCropViewUsecase provideOpenCropViewUsecase(AppCompatActivity appCompatActivity) {
        return new OpenCropViewUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provSetWallpaperNavigator(appCompatActivity)
        );
    }

    /**
     * The activity is used as the Context for the local settings repository here, unlike the
     * transparent-tiles use cases, which use the context argument.
     */
    private static ReadCanResetWallpaperUsecase provideReadCanResetWallpaperUsecase(AppCompatActivity appCompatActivity) {
        return new ReadCanResetWallpaperUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideSettingsRepository(appCompatActivity)
        );
    }

    private static UpdateResetWallpaperUsecase provideUpdateResetWallpaperUsecase(AppCompatActivity appCompatActivity) {
        return new UpdateResetWallpaperUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideSettingsRepository(appCompatActivity)
        );
    }

    /**
     * The parameter has type Context despite its name, and it is forwarded to
     * provideDataChangeListener from the base factory.
     */
    private static SettingsChangeUsecase provideSettingsChangeUsecase(Context appCompatActivity) {
        return new SettingsChangeUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideDataChangeListener(appCompatActivity)
        );
    }

    /**
     * Returns the SetWallpaperRepository interface, so a different implementation can be
     * substituted here without touching the use-case providers.
     */
    private static SetWallpaperRepository provideSetWallpaperRepository(Context context) {
        return new SetWallpaperDataSource(context);
    }

    private static ThemeSettingsRepository provideSettingsRepository(Context context) {
        return new LocalThemeSettingsDataSource(context);
    }

    /**
     * Shares the ThemeSettingsRepository type with the local source, so only the method called
     * decides which backing store a use case receives.
     */
    private static ThemeSettingsRepository provideFirebaseSettingsRepository(Context context) {
        return new FirebaseThemeSettingsDataSource(context);
    }

    /**
     * Every call creates a new navigator bound to the given activity.
     */
    private static SetWallpaperNavigator provSetWallpaperNavigator(AppCompatActivity appCompatActivity) {
        return new SetWallpaperNavigatorImpl(appCompatActivity);
    }
}
