/*
 * Builds the overlay settings, theme settings and onboarding theme presenters by hand, each from a
 * freshly constructed set of use cases. Every use case here gets two schedulers from
 * BaseInjectionFactory first, then one or two collaborators: a repository, data source, navigator
 * or change listener. The small providers at the bottom create the repositories and navigators
 * with new on each call, so no two use cases share one of those instances. Theme use cases are
 * built from a Context; overlay, DND and background-picture use cases are built from the Activity.
 * Only provideSetDefaultColorPaletteUsecase is public; the presenter providers are package-level
 * and the rest are private.
 */
package com.allelor.clean.injection;

import android.app.Activity;
import android.content.Context;

import com.allelor.clean.legacy.FirebaseThemeSettingsDataSource;
import com.allelor.clean.legacy.repository.ContactLegacyDataSource;
import com.allelor.clean.legacy.repository.OverlayNotificationsDataSource;
import com.allelor.clean.presentation.mvp.PresenterContract;
import com.allelor.clean.presentation.settingstheme.ThemeSettingsNavigatorImpl;
import com.allelor.clean.presentation.settingstheme.ThemeSettingsPresenter;
import com.allelor.data.settings.LocalThemeSettingsDataSource;
import com.allelor.data.time.DateTimeDataSource;
import com.allelor.pl.features.onboarding.theme.presenter.ThemePresenter;
import com.allelor.pl.features.overlayfloating.overlaylastnotifications.navigator.OverlayNotificationsNavigatorImpl;
import com.allelor.pl.features.overlayfloating.repo.OverlaySettingsDataSource;
import com.allelor.pl.features.settings.presenter.OverlaySettingsPresenter;
import com.allelor.usecase.contact.ReadPreviewContactsFromDeviceUsecase;
import com.allelor.usecase.contact.ReadPreviewContactsUsecase;
import com.allelor.usecase.contact.UpdateContactsColorUsecase;
import com.allelor.usecase.contact.ViewContactRepository;
import com.allelor.usecase.notifications.OpenAskDndPermissionUsecase;
import com.allelor.usecase.notifications.ReadDndStatusUsecase;
import com.allelor.usecase.notifications.UpdateDndStatusUsecase;
import com.allelor.usecase.overlay.OverlaySettingsRepository;
import com.allelor.usecase.settings.SettingsChangeUsecase;
import com.allelor.usecase.settings.overlay.ReadOverlayNotificationCenterUsecase;
import com.allelor.usecase.settings.overlay.ReadOverlayShowAfterIncomingCallUsecase;
import com.allelor.usecase.settings.overlay.ReadOverlayShowAfterIncomingSmsUsecase;
import com.allelor.usecase.settings.overlay.ReadOverlayShowAfterMissedCallUsecase;
import com.allelor.usecase.settings.overlay.ReadOverlayShowAfterOutgoingCallUsecase;
import com.allelor.usecase.settings.overlay.UpdateOverlayNotificationCenterUsecase;
import com.allelor.usecase.settings.overlay.UpdateOverlayShowAfterAllCallsUsecase;
import com.allelor.usecase.settings.overlay.UpdateOverlayShowAfterIncomingCallUsecase;
import com.allelor.usecase.settings.overlay.UpdateOverlayShowAfterMissedCallUsecase;
import com.allelor.usecase.settings.overlay.UpdateOverlayShowAfterOutgoingCallUsecase;
import com.allelor.usecase.settings.theme.OpenChangeBackgroundPictureUsecase;
import com.allelor.usecase.settings.theme.ReadBlurIntensityUsecase;
import com.allelor.usecase.settings.theme.ReadCanResetThemeUsecase;
import com.allelor.usecase.settings.theme.ReadColorPaletteUsecase;
import com.allelor.usecase.settings.theme.ReadDisplayContactNameUsecase;
import com.allelor.usecase.settings.theme.ReadDisplayTilesContentUsecase;
import com.allelor.usecase.settings.theme.ReadFontSizeUsecase;
import com.allelor.usecase.settings.theme.ReadTilesSpacingUsecase;
import com.allelor.usecase.settings.theme.ReadWallpaperFromCanvyWallpaperUsecase;
import com.allelor.usecase.settings.theme.ReadWallpaperFromStorageUsecase;
import com.allelor.usecase.settings.theme.ReadWallpaperTypeUsecase;
import com.allelor.usecase.settings.theme.ResetThemeCategoryUsecase;
import com.allelor.usecase.settings.theme.SetDefaultColorPaletteUsecase;
import com.allelor.usecase.settings.theme.ThemeSettingsNavigator;
import com.allelor.usecase.settings.theme.ThemeSettingsRepository;
import com.allelor.usecase.settings.theme.UpdateBlurIntensityUsecase;
import com.allelor.usecase.settings.theme.UpdateColorPaletteUsecase;
import com.allelor.usecase.settings.theme.UpdateDisplayContactNameUsecase;
import com.allelor.usecase.settings.theme.UpdateDisplayTilesContentUsecase;
import com.allelor.usecase.settings.theme.UpdateFontSizeUsecase;
import com.allelor.usecase.settings.theme.UpdateResetThemeUsecase;
import com.allelor.usecase.settings.theme.UpdateTilesSpacingUsecase;
import com.allelor.usecase.settings.theme.UpdateWallpaperUsecase;

/**
 * Holds no fields, so it caches nothing: each call rebuilds its use cases and their collaborators.
 * Schedulers and the data-change listener come from BaseInjectionFactory providers.
 */
public class SettingsInjectionFactory extends BaseInjectionFactory {

    /**
     * Builds the overlay settings presenter from six read use cases, then the six matching update
     * use cases, then the DND permission opener, all created from the activity.
     */
    static PresenterContract provideOverlaySettingsPresenter(final Context context, final Activity activity) {
        // Argument order must match the OverlaySettingsPresenter constructor. Every read and
        // update provider called here opens its own OverlaySettingsDataSource or
        // OverlayNotificationsDataSource on the activity.
        return new OverlaySettingsPresenter(
                provideReadOverlayShowAfterAllCallsUsecase(activity),
                provideReadOverlayShowAfterIncomingCallUsecase(activity),
                provideReadOverlayShowAfterMissedCallUsecase(activity),
                provideReadOverlayShowAfterOutgoingCallUsecase(activity),
                provideReadOverlayNotificationCenterUsecase(activity),
                provideReadDndStatusUsecase(activity),
                provideUpdateOverlayShowAfterAllCallsUsecase(activity),
                provideUpdateOverlayShowAfterIncomingCallUsecase(activity),
                provideUpdateOverlayShowAfterMissedCallUsecase(activity),
                provideUpdateOverlayShowAfterOutgoingCallUsecase(activity),
                provideUpdateOverlayNotificationCenterUsecase(activity),
                provideUpdateDndStatusUsecase(activity),
                provideOpenAskDndPermissionUsecase(activity)
        );
    }

    /**
     * Pairs a read use case with its update counterpart for display tiles, font size, tile
     * spacing, contact name, blur and color palette. It then adds the wallpaper, preview-contact,
     * reset and contact-color use cases. Only the background-picture opener takes the activity,
     * because its navigator is built from it.
     */
    static PresenterContract provideThemeSettingsPresenter(final Context context, final Activity activity) {
        // Order must follow the ThemeSettingsPresenter constructor. The can-reset check, reset
        // update and category reset each get a separate new LocalThemeSettingsDataSource.
        return new ThemeSettingsPresenter(
                provideReadDisplayTilesUsecase(context),
                provideUpdateDisplayTilesUsecase(context),
                provideReadFontSizeUsecase(context),
                provideUpdateFontSizeUsecase(context),
                provideReadTilesSpacingUsecase(context),
                provideUpdateTilesSpacingUsecase(context),
                provideReadDisplayContactNameUsecase(context),
                provideUpdateDisplayContactNameUsecase(context),
                provideReadBlurIntensityUsecase(context),
                provideUpdateBlurIntensityUsecase(context),
                provideReadColorPaletteUsecase(context),
                provideUpdateColorPaletteUsecase(context),
                provideOpenChangeBackgroundPictureUsecase(activity),
                provideUpdateWallpaperUsecase(context),
                provideReadWallpaperTypeUsecase(context),
                provideReadWallpaperFromCanvyWallpaperUsecase(context),
                provideReadWallpaperFromStorageUsecase(context),
                provideSettingsChangeUsecase(context),
                provideReadPreviewContactsUsecase(context),
                provideReadCanResetThemeUsecaseUsecase(context),
                provideUpdateResetThemeUsecase(context),
                provideUpdateContactsColorUsecase(context),
                provideResetThemeCategoryUsecase(context)
        );
    }

    /**
     * Builds the onboarding theme presenter from a subset of the theme settings use cases: tile
     * spacing, color palette, wallpaper, settings change and contact color. It has no font size,
     * blur, contact-name, display-tiles or reset use cases.
     */
    static PresenterContract provideOnboardPresenter(final Context context, final Activity activity) {
        // Preview contacts come from ReadPreviewContactsFromDeviceUsecase, not
        // ReadPreviewContactsUsecase, though both wrap a ContactLegacyDataSource. Nothing built
        // here is shared with a presenter from provideThemeSettingsPresenter.
        return new ThemePresenter(
                provideReadTilesSpacingUsecase(context),
                provideUpdateTilesSpacingUsecase(context),
                provideReadColorPaletteUsecase(context),
                provideUpdateColorPaletteUsecase(context),
                provideOpenChangeBackgroundPictureUsecase(activity),
                provideUpdateWallpaperUsecase(context),
                provideReadWallpaperTypeUsecase(context),
                provideReadWallpaperFromCanvyWallpaperUsecase(context),
                provideReadWallpaperFromStorageUsecase(context),
                provideSettingsChangeUsecase(context),
                provideReadPreviewContactsFromDeviceUsecase(context),
                provideUpdateContactsColorUsecase(context)
        );
    }

    /**
     * Public so code outside this package can obtain this use case directly. Besides the local
     * settings repository, it receives a DateTimeDataSource built from the same context.
     */
    public static SetDefaultColorPaletteUsecase provideSetDefaultColorPaletteUsecase(final Context context) {
        // Both scheduler slots take provideCurrentExecutionScheduler, unlike the IO and
        // post-execution pair that the private providers pass.
        return new SetDefaultColorPaletteUsecase(
                provideCurrentExecutionScheduler(),
                provideCurrentExecutionScheduler(),
                provideSettingsRepository(context),
                new DateTimeDataSource(context)
        );
    }

    /**
     * Shows the shape that most theme providers below share: IO scheduler, then post-execution
     * scheduler, then a new LocalThemeSettingsDataSource from provideSettingsRepository.
     */
    private static ReadDisplayTilesContentUsecase provideReadDisplayTilesUsecase(final Context context) {
        return new ReadDisplayTilesContentUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideSettingsRepository(context)
        );
    }

    /**
     * Gets its own settings repository instance, separate from the read use case's. The two agree
     * only through whatever LocalThemeSettingsDataSource persists.
     */
    private static UpdateDisplayTilesContentUsecase provideUpdateDisplayTilesUsecase(final Context context) {
        return new UpdateDisplayTilesContentUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideSettingsRepository(context)
        );
    }

    /**
     * Used only by the full theme settings presenter; onboarding does not read the contact-name
     * setting.
     */
    private static ReadDisplayContactNameUsecase provideReadDisplayContactNameUsecase(final Context context) {
        return new ReadDisplayContactNameUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideSettingsRepository(context)
        );
    }

    /**
     * The doubled suffix in the method name is the name that provideThemeSettingsPresenter calls,
     * so a rename must change both places.
     */
    private static ReadCanResetThemeUsecase provideReadCanResetThemeUsecaseUsecase(final Context context) {
        return new ReadCanResetThemeUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideSettingsRepository(context)
        );
    }

    /**
     * Paired with the reader above in the theme settings presenter, but built on a separate
     * repository instance.
     */
    private static UpdateDisplayContactNameUsecase provideUpdateDisplayContactNameUsecase(final Context context) {
        return new UpdateDisplayContactNameUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideSettingsRepository(context)
        );
    }

    /**
     * Font size is read only by ThemeSettingsPresenter; onboarding never calls this provider.
     */
    private static ReadFontSizeUsecase provideReadFontSizeUsecase(final Context context) {
        return new ReadFontSizeUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideSettingsRepository(context)
        );
    }

    /**
     * Shared by both presenter providers, so a change to its arguments affects settings and
     * onboarding alike.
     */
    private static ReadTilesSpacingUsecase provideReadTilesSpacingUsecase(final Context context) {
        return new ReadTilesSpacingUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideSettingsRepository(context)
        );
    }

    /**
     * Also used by both presenters; each call returns a new use case with its own repository.
     */
    private static UpdateTilesSpacingUsecase provideUpdateTilesSpacingUsecase(final Context context) {
        return new UpdateTilesSpacingUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideSettingsRepository(context)
        );
    }

    /**
     * Writes font size through a new local settings repository.
     */
    private static UpdateFontSizeUsecase provideUpdateFontSizeUsecase(final Context context) {
        return new UpdateFontSizeUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideSettingsRepository(context)
        );
    }

    /**
     * Blur use cases appear only in the full theme settings presenter.
     */
    private static ReadBlurIntensityUsecase provideReadBlurIntensityUsecase(final Context context) {
        return new ReadBlurIntensityUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideSettingsRepository(context)
        );
    }

    /**
     * Update counterpart of the blur reader, built from a separate repository.
     */
    private static UpdateBlurIntensityUsecase provideUpdateBlurIntensityUsecase(final Context context) {
        return new UpdateBlurIntensityUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideSettingsRepository(context)
        );
    }

    /**
     * Used by settings and onboarding; each presenter gets its own instance.
     */
    private static ReadColorPaletteUsecase provideReadColorPaletteUsecase(final Context context) {
        return new ReadColorPaletteUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideSettingsRepository(context)
        );
    }

    /**
     * Update counterpart for the palette, also shared by both presenter providers.
     */
    private static UpdateColorPaletteUsecase provideUpdateColorPaletteUsecase(final Context context) {
        return new UpdateColorPaletteUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideSettingsRepository(context)
        );
    }

    /**
     * Backs the reset flag that ReadCanResetThemeUsecase reads. The two are linked only through
     * the local settings store, not a shared object.
     */
    private static UpdateResetThemeUsecase provideUpdateResetThemeUsecase(final Context context) {
        return new UpdateResetThemeUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideSettingsRepository(context)
        );
    }

    /**
     * Takes the contact repository, not the settings repository, so contact colors are written
     * through ContactLegacyDataSource.
     */
    private static UpdateContactsColorUsecase provideUpdateContactsColorUsecase(final Context context) {
        return new UpdateContactsColorUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideContactRepository(context)
        );
    }

    /**
     * Gets the local settings repository like the other reset use cases.
     */
    private static ResetThemeCategoryUsecase provideResetThemeCategoryUsecase(final Context context) {
        return new ResetThemeCategoryUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideSettingsRepository(context)
        );
    }

    /**
     * Needs an Activity rather than a Context, because ThemeSettingsNavigatorImpl is constructed
     * from the activity passed in.
     */
    private static OpenChangeBackgroundPictureUsecase provideOpenChangeBackgroundPictureUsecase(final Activity activity) {
        return new OpenChangeBackgroundPictureUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideThemeSettingsNavigator(activity)
        );
    }

    /**
     * Takes two ThemeSettingsRepository values, local first, then Firebase-backed. Both have the
     * same declared type, so swapping them would still compile but reverse their roles.
     */
    private static UpdateWallpaperUsecase provideUpdateWallpaperUsecase(final Context context) {
        return new UpdateWallpaperUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideSettingsRepository(context),
                provideFirebaseRepository(context)
        );
    }

    /**
     * Reads the wallpaper type from the local settings repository only.
     */
    private static ReadWallpaperTypeUsecase provideReadWallpaperTypeUsecase(final Context context) {
        return new ReadWallpaperTypeUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideSettingsRepository(context)
        );
    }

    /**
     * Unlike the storage reader below, it gets no Firebase-backed repository.
     */
    private static ReadWallpaperFromCanvyWallpaperUsecase provideReadWallpaperFromCanvyWallpaperUsecase(final Context context) {
        return new ReadWallpaperFromCanvyWallpaperUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideSettingsRepository(context)
        );
    }

    /**
     * Same two-repository order as provideUpdateWallpaperUsecase: LocalThemeSettingsDataSource,
     * then FirebaseThemeSettingsDataSource.
     */
    private static ReadWallpaperFromStorageUsecase provideReadWallpaperFromStorageUsecase(final Context context) {
        return new ReadWallpaperFromStorageUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideSettingsRepository(context),
                provideFirebaseRepository(context)
        );
    }

    /**
     * Preview contacts for the theme settings screen, read through a new ContactLegacyDataSource.
     */
    private static ReadPreviewContactsUsecase provideReadPreviewContactsUsecase(final Context context) {
        return new ReadPreviewContactsUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideContactRepository(context)
        );
    }

    /**
     * Onboarding's preview variant; it uses the same contact repository provider as the settings
     * variant.
     */
    private static ReadPreviewContactsFromDeviceUsecase provideReadPreviewContactsFromDeviceUsecase(final Context context) {
        return new ReadPreviewContactsFromDeviceUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideContactRepository(context)
        );
    }

    /**
     * Overlay use cases take an Activity because OverlaySettingsDataSource is constructed from it.
     */
    private static ReadOverlayNotificationCenterUsecase provideReadOverlayNotificationCenterUsecase(final Activity activity) {
        return new ReadOverlayNotificationCenterUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideOverlaySettingsRepository(activity)
        );
    }

    /**
     * Declared to return ReadOverlayShowAfterIncomingSmsUsecase; this object fills the presenter's
     * first argument slot.
     */
    private static ReadOverlayShowAfterIncomingSmsUsecase provideReadOverlayShowAfterAllCallsUsecase(final Activity activity) {
        return new ReadOverlayShowAfterIncomingSmsUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideOverlaySettingsRepository(activity)
        );
    }

    /**
     * Reads the incoming-call overlay flag through a fresh OverlaySettingsDataSource.
     */
    private static ReadOverlayShowAfterIncomingCallUsecase provideReadOverlayShowAfterIncomingCallUsecase(final Activity activity) {
        return new ReadOverlayShowAfterIncomingCallUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideOverlaySettingsRepository(activity)
        );
    }

    /**
     * Reads the missed-call flag through its own data source instance.
     */
    private static ReadOverlayShowAfterMissedCallUsecase provideReadOverlayShowAfterMissedCallUsecase(final Activity activity) {
        return new ReadOverlayShowAfterMissedCallUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideOverlaySettingsRepository(activity)
        );
    }

    /**
     * Reads the outgoing-call flag the same way.
     */
    private static ReadOverlayShowAfterOutgoingCallUsecase provideReadOverlayShowAfterOutgoingCallUsecase(final Activity activity) {
        return new ReadOverlayShowAfterOutgoingCallUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideOverlaySettingsRepository(activity)
        );
    }

    /**
     * Write side of the notification-center flag, on a separate data source instance from the
     * reader.
     */
    private static UpdateOverlayNotificationCenterUsecase provideUpdateOverlayNotificationCenterUsecase(final Activity activity) {
        return new UpdateOverlayNotificationCenterUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideOverlaySettingsRepository(activity)
        );
    }

    /**
     * Built directly on a new OverlayNotificationsDataSource instead of a provider method, so it
     * is not routed through provideOverlaySettingsRepository.
     */
    private static ReadDndStatusUsecase provideReadDndStatusUsecase(final Activity activity) {
        return new ReadDndStatusUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                new OverlayNotificationsDataSource(activity)
        );
    }

    /**
     * Gets a different OverlayNotificationsDataSource instance from the DND reader; they see each
     * other's changes only through what that class persists.
     */
    private static UpdateDndStatusUsecase provideUpdateDndStatusUsecase(final Activity activity) {
        return new UpdateDndStatusUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                new OverlayNotificationsDataSource(activity)
        );
    }

    /**
     * Holds a navigator, not a data source: OverlayNotificationsNavigatorImpl is built from the
     * activity.
     */
    private static OpenAskDndPermissionUsecase provideOpenAskDndPermissionUsecase(final Activity activity) {
        return new OpenAskDndPermissionUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                new OverlayNotificationsNavigatorImpl(activity)
        );
    }

    /**
     * Write side of the all-calls flag, on its own OverlaySettingsDataSource.
     */
    private static UpdateOverlayShowAfterAllCallsUsecase provideUpdateOverlayShowAfterAllCallsUsecase(final Activity activity) {
        return new UpdateOverlayShowAfterAllCallsUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideOverlaySettingsRepository(activity)
        );
    }

    /**
     * Updates the incoming-call flag through a new data source.
     */
    private static UpdateOverlayShowAfterIncomingCallUsecase provideUpdateOverlayShowAfterIncomingCallUsecase(final Activity activity) {
        return new UpdateOverlayShowAfterIncomingCallUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideOverlaySettingsRepository(activity)
        );
    }

    /**
     * Updates the missed-call flag the same way.
     */
    private static UpdateOverlayShowAfterMissedCallUsecase provideUpdateOverlayShowAfterMissedCallUsecase(final Activity activity) {
        return new UpdateOverlayShowAfterMissedCallUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideOverlaySettingsRepository(activity)
        );
    }

    /**
     * Updates the outgoing-call flag the same way.
     */
    private static UpdateOverlayShowAfterOutgoingCallUsecase provideUpdateOverlayShowAfterOutgoingCallUsecase(final Activity activity) {
        return new UpdateOverlayShowAfterOutgoingCallUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideOverlaySettingsRepository(activity)
        );
    }

    /**
     * Wraps the listener from BaseInjectionFactory.provideDataChangeListener instead of a
     * repository; both theme presenters receive one.
     */
    private static SettingsChangeUsecase provideSettingsChangeUsecase(final Context context) {
        return new SettingsChangeUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideDataChangeListener(context)
        );
    }

    /**
     * Declared as the ViewContactRepository interface, so changing the implementation here changes
     * every contact use case in this class.
     */
    private static ViewContactRepository provideContactRepository(final Context context) {
        return new ContactLegacyDataSource(context);
    }

    /**
     * Returns a new LocalThemeSettingsDataSource per call; most theme use cases depend on it.
     */
    private static ThemeSettingsRepository provideSettingsRepository(final Context context) {
        return new LocalThemeSettingsDataSource(context);
    }

    /**
     * Same interface as provideSettingsRepository, so only the call position tells the wallpaper
     * use cases which repository is which.
     */
    private static ThemeSettingsRepository provideFirebaseRepository(final Context context) {
        return new FirebaseThemeSettingsDataSource(context);
    }

    /**
     * Activity-bound navigator, used only by the background-picture opener.
     */
    private static ThemeSettingsNavigator provideThemeSettingsNavigator(final Activity activity) {
        return new ThemeSettingsNavigatorImpl(activity);
    }

    /**
     * Each overlay read and update use case gets its own OverlaySettingsDataSource from here.
     */
    private static OverlaySettingsRepository provideOverlaySettingsRepository(final Activity activity) {
        return new OverlaySettingsDataSource(activity);
    }
}
