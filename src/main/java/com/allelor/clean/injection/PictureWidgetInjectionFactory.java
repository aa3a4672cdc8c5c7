/*
 * Wires the picture widget screens by building each presenter from newly constructed use cases,
 * repositories and navigators. The package-private presenter methods call the private use case
 * providers below. Those in turn call the repository and navigator providers at the bottom, plus
 * the schedulers and change listener inherited from BaseInjectionFactory. Nothing is cached here:
 * every call creates new objects, so two use cases in one presenter each hold their own
 * PictureWidgetDataSource or navigator. The one shared piece of state is the
 * SharedPlayBillingRepository singleton, which is created the first time purchased widgets are
 * read.
 */
package com.allelor.clean.injection;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.allelor.clean.legacy.SetWallpaperDataSource;
import com.allelor.clean.legacy.repository.PictureWidgetDataSource;
import com.allelor.clean.presentation.mvp.PresenterContract;
import com.allelor.clean.presentation.setwallpaper.navigator.SetWallpaperNavigatorImpl;
import com.allelor.clean.presentation.widgets.picture.navigator.PictureWidgetNavigatorImpl;
import com.allelor.data.purchase.PlayBillingDataStore;
import com.allelor.data.purchase.SharedPlayBillingRepository;
import com.allelor.entities.billing.AnalyticsPurchaseAction;
import com.allelor.entities.billing.ProductItemType;
import com.allelor.pl.features.widgets.picturewidget.canvypicture.presenter.CanvySelectPictureWidgetPresenter;
import com.allelor.pl.features.widgets.picturewidget.editpicturewidget.presenter.EditPictureWidgetPresenter;
import com.allelor.pl.features.widgets.picturewidget.widget.presenter.EditAppHeaderPresenter;
import com.allelor.pl.features.widgets.picturewidget.widget.presenter.NoGoogleAccountAttachedPresenter;
import com.allelor.pl.features.widgets.picturewidget.widget.presenter.PictureWidgetPresenter;
import com.allelor.usecase.billing.PurchaseProductUsecase;
import com.allelor.usecase.setwallpaper.ApplyImageRotationUsecase;
import com.allelor.usecase.setwallpaper.BuildSchemaUriUsecase;
import com.allelor.usecase.setwallpaper.OpenCameraUsecase;
import com.allelor.usecase.setwallpaper.OpenCropViewUsecase;
import com.allelor.usecase.setwallpaper.OpenGalleryUsecase;
import com.allelor.usecase.setwallpaper.SetWallpaperNavigator;
import com.allelor.usecase.setwallpaper.SetWallpaperRepository;
import com.allelor.usecase.widgets.ReadPurchasedWidgetsUsecase;
import com.allelor.usecase.widgets.picture.OpenAddNewGoogleAccountUsecase;
import com.allelor.usecase.widgets.picture.OpenCanvySelectPictureWidgetUsecase;
import com.allelor.usecase.widgets.picture.OpenEditAppHeaderUsecase;
import com.allelor.usecase.widgets.picture.OpenEditPictureWidgetUsecase;
import com.allelor.usecase.widgets.picture.OpenNoGoogleAccountAttachedUsecase;
import com.allelor.usecase.widgets.picture.OpenThankYouAppHeaderUsecase;
import com.allelor.usecase.widgets.picture.PictureWidgetChangeUsecase;
import com.allelor.usecase.widgets.picture.PictureWidgetNavigator;
import com.allelor.usecase.widgets.picture.PictureWidgetRepository;
import com.allelor.usecase.widgets.picture.ReadPictureWidgetNoPictureFlagUsecase;
import com.allelor.usecase.widgets.picture.ReadPictureWidgetNoTextFlagUsecase;
import com.allelor.usecase.widgets.picture.ReadPictureWidgetTextDrawableUsecase;
import com.allelor.usecase.widgets.picture.ReadPictureWidgetTypeUsecase;
import com.allelor.usecase.widgets.picture.ReadPictureWidgetValueUsecase;
import com.allelor.usecase.widgets.picture.ReadResetPictureWidgetUsecase;
import com.allelor.usecase.widgets.picture.UpdatePictureWidgetNoPictureFlagUsecase;
import com.allelor.usecase.widgets.picture.UpdatePictureWidgetNoTextFlagUsecase;
import com.allelor.usecase.widgets.picture.UpdatePictureWidgetPictureUsecase;
import com.allelor.usecase.widgets.picture.UpdateResetPictureWidgetUsecase;

/**
 * All methods are static, so callers in this package reach the presenter providers without
 * creating an instance.
 */
@SuppressWarnings("WeakerAccess")
class PictureWidgetInjectionFactory extends BaseInjectionFactory {

    static PresenterContract provideCanvySelectPictureWidgetPresenter(
            final Context context, final AppCompatActivity appCompatActivity) {

        // The update, type and value use cases all end in PictureWidgetDataSource, so any Context
        // would do. The activity goes to the update use case only because
        // provideUpdatePictureUsecase is typed to take one.
        return new CanvySelectPictureWidgetPresenter(provideUpdatePictureUsecase(appCompatActivity),
                provideReadPictureTypeUsecase(context), provideReadPictureValueWallpaperUsecase(context));
    }

    static PresenterContract provideEditPictureWidgetPresenter(final Context context,
                                                               final AppCompatActivity activity) {
        // Fourteen use cases. The seven that update the picture or use a navigator or the
        // set-wallpaper data source (select picture, camera, gallery, rotation, schema URI, crop)
        // are built from the activity. The seven for reset, change listening and the no-picture
        // and no-text flags are built from the context. Each gets its own repository or navigator
        // instance.
        return new EditPictureWidgetPresenter(provideUpdatePictureUsecase(activity),
                provideOpenCanvySelectPictureWidgetUsecase(activity), provideOpenCameraUsecase(activity),
                provideOpenGalleryUsecase(activity), provideApplyImageRotationUsecase(activity),
                provideBuildSchemaUriUsecase(activity), provideOpenCropViewUsecase(activity),
                provideReadResetPictureWidgetUsecase(context), provideUpdateResetPictureWidgetUsecase(context),
                providePictureWidgetChangeUsecase(context), provideReadPictureWidgetNoPictureFlagUsecase(context),
                provideUpdatePictureWidgetNoPictureFlagUsecase(context), provideReadPictureWidgetNoTextFlagUsecase(context),
                provideUpdatePictureWidgetNoTextFlagUsecase(context));
    }

    static PresenterContract providePictureWidgetPresenter(final Context context, final AppCompatActivity activity) {
        // Building the purchased-widgets reader here initialises the shared billing repository on
        // the first call. The change listener comes from the context, while the other readers get
        // the activity, which serves as their Context.
        return new PictureWidgetPresenter(provideOpenEditPictureWidgetUsecase(activity),
                provideOpenEditAppHeaderUsecase(activity), provideReadPurchasedWidgetsUsecase(activity),
                providePictureWidgetChangeUsecase(context), provideReadPictureTypeUsecase(activity),
                provideReadPictureValueWallpaperUsecase(activity), provideReadPictureWidgetTextDrawableUsecase(activity),
                provideReadPictureWidgetNoPictureFlagUsecase(activity), provideReadPictureWidgetNoTextFlagUsecase(activity));
    }

    static PresenterContract provideEditAppHeaderPresenter(final Context context,
                                                           final AppCompatActivity activity,
                                                           final String productId) {
        // productId becomes the sku of a managed-product purchase use case. The same sku also goes
        // into an analytics use case marked VIEWED.
        return new EditAppHeaderPresenter(providePurchaseProductUsecase(activity, ProductItemType.MANAGED_PRODUCT, productId),
                provideOpenNoGoogleAccountAttachedUsecase(activity), provideOpenEditPictureWidgetUsecase(activity));
    }

    static PresenterContract provideNoGoogleAccountAttachedPresenter(final Context context,
                                                                     final AppCompatActivity activity) {
        // Only needs the use case that opens the add-account screen through a new picture widget
        // navigator.
        return new NoGoogleAccountAttachedPresenter(provideOpenAddNewGoogleAccountUsecase(activity));
    }

    /* *********************************************************
     ****************UseCases************************************
     *************************************************************/

    private static UpdatePictureWidgetPictureUsecase provideUpdatePictureUsecase(final AppCompatActivity activity) {
        // Most use cases below take the IO scheduler first and the post-execution scheduler
        // second, then one data or navigation dependency. This one writes the picture through a
        // new PictureWidgetDataSource.
        return new UpdatePictureWidgetPictureUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                providePictureWidgetRepository(activity));
    }

    private static OpenEditPictureWidgetUsecase provideOpenEditPictureWidgetUsecase(final AppCompatActivity activity) {
        // Both the widget presenter and the app header presenter receive their own instance of
        // this use case, each with a separate navigator.
        return new OpenEditPictureWidgetUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                providePictureWidgetNavigator(activity));
    }

    private static OpenCanvySelectPictureWidgetUsecase provideOpenCanvySelectPictureWidgetUsecase(final AppCompatActivity activity) {
        return new OpenCanvySelectPictureWidgetUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                providePictureWidgetNavigator(activity));
    }

    private static OpenCameraUsecase provideOpenCameraUsecase(final AppCompatActivity activity) {
        // Camera, gallery and crop share the SetWallpaperNavigator type, but each call builds its
        // own SetWallpaperNavigatorImpl on the activity.
        return new OpenCameraUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                provideSetWallpaperNavigator(activity));
    }

    private static OpenGalleryUsecase provideOpenGalleryUsecase(final AppCompatActivity activity) {
        return new OpenGalleryUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                provideSetWallpaperNavigator(activity));
    }

    private static ApplyImageRotationUsecase provideApplyImageRotationUsecase(final AppCompatActivity activity) {
        // Rotation and schema URI work through SetWallpaperDataSource, the same class the contact
        // picture factory builds for these use cases.
        return new ApplyImageRotationUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                provideSetWallpaperRepository(activity));
    }

    private static BuildSchemaUriUsecase provideBuildSchemaUriUsecase(final AppCompatActivity activity) {
        return new BuildSchemaUriUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                provideSetWallpaperRepository(activity));
    }

    private static OpenCropViewUsecase provideOpenCropViewUsecase(final AppCompatActivity activity) {
        return new OpenCropViewUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                provideSetWallpaperNavigator(activity));
    }

    private static UpdateResetPictureWidgetUsecase provideUpdateResetPictureWidgetUsecase(final Context context) {
        return new UpdateResetPictureWidgetUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                providePictureWidgetRepository(context));
    }

    private static PictureWidgetChangeUsecase providePictureWidgetChangeUsecase(final Context context) {
        // Change notifications come from provideDataChangeListener in the base factory, not from
        // the widget repository.
        return new PictureWidgetChangeUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                provideDataChangeListener(context));
    }

    private static ReadPictureWidgetNoTextFlagUsecase provideReadPictureWidgetNoTextFlagUsecase(final Context context) {
        // The read and update use cases for each flag are handed different PictureWidgetDataSource
        // objects, so they share no in-memory object here.
        return new ReadPictureWidgetNoTextFlagUsecase(provideIOExecutionScheduler(),
                providePostExecutionScheduler(), providePictureWidgetRepository(context));
    }

    private static UpdatePictureWidgetNoTextFlagUsecase provideUpdatePictureWidgetNoTextFlagUsecase(final Context context) {
        return new UpdatePictureWidgetNoTextFlagUsecase(provideIOExecutionScheduler(),
                providePostExecutionScheduler(), providePictureWidgetRepository(context));
    }

    private static ReadPictureWidgetNoPictureFlagUsecase provideReadPictureWidgetNoPictureFlagUsecase(final Context context) {
        return new ReadPictureWidgetNoPictureFlagUsecase(provideIOExecutionScheduler(),
                providePostExecutionScheduler(), providePictureWidgetRepository(context));
    }

    private static UpdatePictureWidgetNoPictureFlagUsecase provideUpdatePictureWidgetNoPictureFlagUsecase(final Context context) {
        return new UpdatePictureWidgetNoPictureFlagUsecase(provideIOExecutionScheduler(),
                providePostExecutionScheduler(), providePictureWidgetRepository(context));
    }

    /**
     * Public, unlike most use case providers in this class; both the picture-select and widget
     * presenters use it.
     */
    public static ReadPictureWidgetTypeUsecase provideReadPictureTypeUsecase(final Context context) {
        return new ReadPictureWidgetTypeUsecase(provideIOExecutionScheduler(),
                providePostExecutionScheduler(), providePictureWidgetRepository(context));
    }

    public static ReadPictureWidgetValueUsecase provideReadPictureValueWallpaperUsecase(final Context context) {
        return new ReadPictureWidgetValueUsecase(provideIOExecutionScheduler(),
                providePostExecutionScheduler(), providePictureWidgetRepository(context));
    }

    private static ReadResetPictureWidgetUsecase provideReadResetPictureWidgetUsecase(final Context context) {
        return new ReadResetPictureWidgetUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                providePictureWidgetRepository(context));
    }

    private static OpenThankYouAppHeaderUsecase provideOpenThankYouAppHeaderUsecase(final AppCompatActivity activity) {
        // Built on the picture widget navigator in the same way as the other screen-opening use
        // cases.
        return new OpenThankYouAppHeaderUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                providePictureWidgetNavigator(activity));
    }

    private static OpenEditAppHeaderUsecase provideOpenEditAppHeaderUsecase(final AppCompatActivity activity) {
        return new OpenEditAppHeaderUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                providePictureWidgetNavigator(activity));
    }

    private static ReadPictureWidgetTextDrawableUsecase provideReadPictureWidgetTextDrawableUsecase(final AppCompatActivity activity) {
        return new ReadPictureWidgetTextDrawableUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                providePictureWidgetRepository(activity));
    }

    public static PurchaseProductUsecase providePurchaseProductUsecase(final AppCompatActivity activity,
                                                                ProductItemType productItemType,
                                                                String sku) {
        // Takes the product type and sku from the caller and SharedPlayBillingRepository as it
        // currently stands. Unlike provideReadPurchasedWidgetsUsecase, it never calls init on that
        // singleton.
        return new PurchaseProductUsecase(providePostExecutionScheduler(), providePostExecutionScheduler(),
                productItemType, sku, SharedPlayBillingRepository.getInstance(),
                AnalyticsInjectionFactory.provideAnalyticsEventPurchaseProductUsecase(activity, sku,
                        AnalyticsPurchaseAction.VIEWED));
    }

    private static OpenNoGoogleAccountAttachedUsecase provideOpenNoGoogleAccountAttachedUsecase(final AppCompatActivity activity) {
        return new OpenNoGoogleAccountAttachedUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                providePictureWidgetNavigator(activity));
    }

    private static OpenAddNewGoogleAccountUsecase provideOpenAddNewGoogleAccountUsecase(final AppCompatActivity activity) {
        return new OpenAddNewGoogleAccountUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                providePictureWidgetNavigator(activity));
    }

    /* *********************************************************
     ****************Repository**********************************
     *************************************************************/

    private static PictureWidgetRepository providePictureWidgetRepository(final Context context) {
        // A new data source on each call, built on whatever Context is given; an AppCompatActivity
        // passed elsewhere fits because it is a Context.
        return new PictureWidgetDataSource(context);
    }

    private static PictureWidgetNavigator providePictureWidgetNavigator(final AppCompatActivity activity) {
        // Navigators require an AppCompatActivity rather than a plain Context.
        return new PictureWidgetNavigatorImpl(activity);
    }

    private static SetWallpaperNavigator provideSetWallpaperNavigator(final AppCompatActivity activity) {
        return new SetWallpaperNavigatorImpl(activity);
    }

    private static SetWallpaperRepository provideSetWallpaperRepository(final AppCompatActivity activity) {
        return new SetWallpaperDataSource(activity);
    }

    private static ReadPurchasedWidgetsUsecase provideReadPurchasedWidgetsUsecase(Activity activity) {
        // The shared repository is created only when none exists. The first activity to reach this
        // line supplies the PlayBillingDataStore, which later callers then reuse.
        if (SharedPlayBillingRepository.getInstance() == null) {
            SharedPlayBillingRepository.init(new PlayBillingDataStore(activity));
        }
        // getInstance is read again after the check, so on the first call the use case gets the
        // instance just created.
        return new ReadPurchasedWidgetsUsecase(providePostExecutionScheduler(), provideIOExecutionScheduler(),
                SharedPlayBillingRepository.getInstance());
    }
}
