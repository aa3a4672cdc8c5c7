/*
 * Builds the contact picture presenter by reusing the set-wallpaper use cases for image rotation,
 * schema URI building and the crop screen, plus one use case that writes the picture to a contact.
 * The presenter method calls the private providers below. Each provider creates a new repository
 * or navigator and takes the IO and post-execution schedulers from BaseInjectionFactory. Rotation
 * and schema URI each get their own SetWallpaperDataSource, while the contact update goes through
 * a SetContactPictureDataSource.
 */
package com.allelor.clean.injection;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.allelor.clean.legacy.SetWallpaperDataSource;
import com.allelor.clean.legacy.repository.SetContactPictureDataSource;
import com.allelor.clean.presentation.mvp.PresenterContract;
import com.allelor.clean.presentation.setwallpaper.navigator.SetWallpaperNavigatorImpl;
import com.allelor.pl.features.setcontactpicture.presenter.SetContactPicturePresenter;
import com.allelor.usecase.contactpicture.SetContactPictureRepository;
import com.allelor.usecase.contactpicture.UpdatePictureToContactUsecase;
import com.allelor.usecase.setwallpaper.ApplyImageRotationUsecase;
import com.allelor.usecase.setwallpaper.BuildSchemaUriUsecase;
import com.allelor.usecase.setwallpaper.OpenCropViewUsecase;
import com.allelor.usecase.setwallpaper.SetWallpaperNavigator;
import com.allelor.usecase.setwallpaper.SetWallpaperRepository;

@SuppressWarnings("WeakerAccess")
public class SetContactPictureInjectionFactory extends BaseInjectionFactory {

    static PresenterContract provideSetContactPicturePresenter(final Context context,
                                                               final AppCompatActivity activity) {
        // The context goes straight into the presenter. All four use cases are built from the
        // activity, which serves as the Context where a provider asks for one.
        return new SetContactPicturePresenter(context, provideApplyImageRotationUsecase(activity),
                provideBuildSchemaUriUsecase(activity), provideOpenCropViewUsecase(activity),
                provideUpdatePictureToContactUsecase(activity));
    }

    /* *********************************************************
     ****************UseCases************************************
     *************************************************************/

    private static ApplyImageRotationUsecase provideApplyImageRotationUsecase(final AppCompatActivity activity) {
        // Same repository type as schema URI building, but a separate SetWallpaperDataSource
        // instance.
        return new ApplyImageRotationUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                provideSetWallpaperRepository(activity));
    }

    private static BuildSchemaUriUsecase provideBuildSchemaUriUsecase(final AppCompatActivity activity) {
        return new BuildSchemaUriUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                provideSetWallpaperRepository(activity));
    }

    private static OpenCropViewUsecase provideOpenCropViewUsecase(final AppCompatActivity activity) {
        // The crop screen is opened through a navigator, which needs an AppCompatActivity rather
        // than a plain Context.
        return new OpenCropViewUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                provSetWallpaperNavigator(activity));
    }

    private static UpdatePictureToContactUsecase provideUpdatePictureToContactUsecase(final Context context) {
        // Writes go through a new SetContactPictureDataSource built on the given context.
        return new UpdatePictureToContactUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                provideSetContactPictureRepository(context));
    }

    /* *********************************************************
     ****************Repository**********************************
     *************************************************************/

    private static SetWallpaperRepository provideSetWallpaperRepository(final Context context) {
        // Takes a Context, so the activity passed by the rotation and schema URI providers is
        // accepted as one.
        return new SetWallpaperDataSource(context);
    }

    private static SetWallpaperNavigator provSetWallpaperNavigator(final AppCompatActivity activity) {
        // A new navigator on each call, bound to the given activity.
        return new SetWallpaperNavigatorImpl(activity);
    }

    private static SetContactPictureRepository provideSetContactPictureRepository(final Context context) {
        // A new data source on each call; no instance is shared with other use cases.
        return new SetContactPictureDataSource(context);
    }
}
