/*
 * Drives the onboarding theme screen. It reads the stored tile spacing, color palette, wallpaper
 * type and a few device contacts through use cases, converts each result into a view model and
 * pushes it to the view. The user's choices are written back through the update use cases. Each
 * request is added to the inherited subscriptions collection, and every failure ends in the view's
 * handleError. bind must run before any other call, since it stores the view that each callback
 * reaches through view(). While started, a settings-change stream triggers wallpaper reloads and
 * preview refreshes, and a saved palette recolors the cached preview contacts.
 */
package com.allelor.pl.features.onboarding.theme.presenter;

import android.support.annotation.NonNull;

import com.allelor.clean.presentation.contact.PreviewContactsConverter;
import com.allelor.clean.presentation.mvp.AbstractPresenter;
import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.clean.presentation.settingstheme.CanvyWallpaperViewModelConverter;
import com.allelor.clean.presentation.settingstheme.ColorPaletteViewModelConverter;
import com.allelor.clean.presentation.settingstheme.IndexViewModel;
import com.allelor.clean.presentation.settingstheme.StringViewModel;
import com.allelor.clean.presentation.settingstheme.TilesSpacingViewModelConverter;
import com.allelor.clean.presentation.settingstheme.WallpaperFromStorageViewModelConverter;
import com.allelor.clean.presentation.settingstheme.WallpaperTypeViewModelConverter;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.entities.settings.BackgroundType;
import com.allelor.entities.settings.ColorPalette;
import com.allelor.entities.settings.TilesSpacing;
import com.allelor.pl.features.onboarding.theme.view.ThemeViewContract;
import com.allelor.usecase.common.DataChangeListener;
import com.allelor.usecase.contact.ReadPreviewContactsFromDeviceUsecase;
import com.allelor.usecase.contact.UpdateContactsColorUsecase;
import com.allelor.usecase.settings.SettingsChangeUsecase;
import com.allelor.usecase.settings.theme.OpenChangeBackgroundPictureUsecase;
import com.allelor.usecase.settings.theme.ReadColorPaletteUsecase;
import com.allelor.usecase.settings.theme.ReadTilesSpacingUsecase;
import com.allelor.usecase.settings.theme.ReadWallpaperFromCanvyWallpaperUsecase;
import com.allelor.usecase.settings.theme.ReadWallpaperFromStorageUsecase;
import com.allelor.usecase.settings.theme.ReadWallpaperTypeUsecase;
import com.allelor.usecase.settings.theme.UpdateColorPaletteUsecase;
import com.allelor.usecase.settings.theme.UpdateTilesSpacingUsecase;
import com.allelor.usecase.settings.theme.UpdateWallpaperUsecase;
import com.allelor.util.Log;

import java.util.List;

import rx.SingleSubscriber;

public class ThemePresenter extends AbstractPresenter implements ThemePresenterContract {

    private static final String TAG = ThemePresenter.class.getSimpleName();
    /**
     * Maximum number of preview contacts kept when a device result is converted to ContactEntity
     * objects, both on the first load and after recoloring.
     */
    private final int limitContacts = 3;

    private final ReadTilesSpacingUsecase readTilesSpacingUsecase;
    private final UpdateTilesSpacingUsecase updateTilesSpacingUsecase;
    private final ReadColorPaletteUsecase readColorPaletteUsecase;
    private final UpdateColorPaletteUsecase updateColorPaletteUsecase;
    private final OpenChangeBackgroundPictureUsecase openChangeBackgroundPictureUsecase;
    private final UpdateWallpaperUsecase updateWallpaperUsecase;
    private final ReadWallpaperTypeUsecase readWallpaperTypeUsecase;
    private final ReadWallpaperFromCanvyWallpaperUsecase readWallpaperFromCanvyWallpaperUsecase;
    private final ReadWallpaperFromStorageUsecase readWallpaperFromStorageUsecase;
    private final SettingsChangeUsecase settingsChangeUsecase;
    private final ReadPreviewContactsFromDeviceUsecase readPreviewContactsUsecase;
    private final UpdateContactsColorUsecase updateContactsColorUsecase;

    /**
     * Written only by readPreviewContactsSuccess. It becomes true once a load returns at least one
     * contact, which lets start skip further reads; an empty result leaves it false so the next
     * start tries again.
     */
    private boolean contactsSuccessfullyLoaded;
    /**
     * Latest contacts shown in the preview and the input for recoloring in
     * updateContactsColorSubscription. It stays null until the first contact read succeeds.
     */
    private List<ContactEntity> lastContactEntities;

    /**
     * Every collaborator is injected and none is called here, so building the presenter starts no
     * work.
     */
    public ThemePresenter(
            ReadTilesSpacingUsecase readTilesSpacingUsecase,
            UpdateTilesSpacingUsecase updateTilesSpacingUsecase,
            ReadColorPaletteUsecase readColorPaletteUsecase,
            UpdateColorPaletteUsecase updateColorPaletteUsecase,
            OpenChangeBackgroundPictureUsecase openChangeBackgroundPictureUsecase,
            UpdateWallpaperUsecase updateWallpaperUsecase,
            ReadWallpaperTypeUsecase readWallpaperTypeUsecase,
            ReadWallpaperFromCanvyWallpaperUsecase readWallpaperFromCanvyWallpaperUsecase,
            ReadWallpaperFromStorageUsecase readWallpaperFromStorageUsecase,
            SettingsChangeUsecase settingsChangeUsecase,
            ReadPreviewContactsFromDeviceUsecase readPreviewContactsUsecase,
            UpdateContactsColorUsecase updateContactsColorUsecase
    ) {
        this.readTilesSpacingUsecase = readTilesSpacingUsecase;
        this.updateTilesSpacingUsecase = updateTilesSpacingUsecase;
        this.readColorPaletteUsecase = readColorPaletteUsecase;
        this.updateColorPaletteUsecase = updateColorPaletteUsecase;
        this.openChangeBackgroundPictureUsecase = openChangeBackgroundPictureUsecase;
        this.updateWallpaperUsecase = updateWallpaperUsecase;
        this.readWallpaperTypeUsecase = readWallpaperTypeUsecase;
        this.readWallpaperFromCanvyWallpaperUsecase = readWallpaperFromCanvyWallpaperUsecase;
        this.readWallpaperFromStorageUsecase = readWallpaperFromStorageUsecase;
        this.settingsChangeUsecase = settingsChangeUsecase;
        this.readPreviewContactsUsecase = readPreviewContactsUsecase;
        this.updateContactsColorUsecase = updateContactsColorUsecase;
    }

    @Override
    public void bind(@NonNull ViewContract view) {
        // The view is stored before the contact read starts because the success callback casts and
        // uses it.
        this.view = view;
        readPreviewContactsSubscription();
    }

    @Override
    public void start() {
        readWallpaperTypeSubscription();
        readTilesSpacingSubscription();
        readColorPaletteSubscription();

        settingsChangeSubscription();

        getDataChangeListener().start();

        // Contacts were already requested in bind. They are read again here only while no
        // non-empty list has been received.
        if (!contactsSuccessfullyLoaded) {
            readPreviewContactsSubscription();
        }
    }

    @Override
    public void stop() {
        super.stop();
        // Stops the listener that start turned on, keeping the two calls paired over the
        // lifecycle.
        getDataChangeListener().stop();
    }

    private DataChangeListener getDataChangeListener() {
        // The listener comes from settingsChangeUsecase, so this presenter toggles the same
        // listener object that use case owns.
        return settingsChangeUsecase.getDataChangeListener();
    }

    @Override
    public void updateTilesSpacing(int index) {

        // The picker index goes through TilesSpacing.fromValue before being saved. On success the
        // result is only logged and the view is not touched here.
        subscriptions.add(
                updateTilesSpacingUsecase.setTilesSpacing(TilesSpacing.fromValue(index)).execute().toSingle()
                        .subscribe(tilesSpacing -> updateTilesSpacingSuccess(tilesSpacing), error -> handleError(error))
        );
    }

    private void updateTilesSpacingSuccess(TilesSpacing tilesSpacing) {
        Log.d(TAG, "updateTilesSpacingSuccess " + tilesSpacing);
    }

    @Override
    public void updateColorPalette(int index) {

        // The index is mapped with ColorPalette.fromIndex, unlike tile spacing, which uses
        // fromValue.
        subscriptions.add(
                updateColorPaletteUsecase.setColorPalette(ColorPalette.fromIndex(index)).execute().toSingle()
                        .subscribe(colorPalette -> updateColorPaletteSuccess(colorPalette), error -> handleError(error))
        );
    }

    private void updateColorPaletteSuccess(ColorPalette colorPalette) {
        Log.d(TAG, "updateColorPaletteSuccess " + colorPalette);

        // Once the palette is saved, the cached preview contacts are sent for recoloring so the
        // preview matches the new palette.
        updateContactsColorSubscription();
    }

    @Override
    public void onChangeBackgroundPictureClicked() {

        // Always requests the full-screen variant of the background picture change. The emitted
        // flag is only logged.
        subscriptions.add(
                openChangeBackgroundPictureUsecase.setIsFullScreen(true).execute().toSingle()
                        .subscribe(isFullScreen -> openChangeBackgroundPictureSuccess(isFullScreen), error -> handleError(error))
        );
    }

    private void openChangeBackgroundPictureSuccess(Boolean isFullScreen) {
        Log.d(TAG, "openChangeBackgroundPicture " + isFullScreen);
    }

    @Override
    public void updateWallpaper(BackgroundType type, String value) {

        // type and value reach the use case unchanged, and the emitted string is only logged.
        subscriptions.add(
                updateWallpaperUsecase.setWallpaper(type, value).execute().toSingle()
                        .subscribe(data -> updateWallpaperSuccess(data), error -> handleError(error))
        );
    }

    private void updateWallpaperSuccess(String path) {
        Log.d(TAG, "updateWallpaper " + path);
    }


    /**
     * Converts the stored spacing into an index view model and passes it to loadTilesSpacingIndex.
     * A failure goes to the view's handleError.
     */
    private void readTilesSpacingSubscription() {
        subscriptions.add(
                readTilesSpacingUsecase.execute()
                        .map(tilesSpacing -> new TilesSpacingViewModelConverter(tilesSpacing).convert())
                        .toSingle().subscribe(new SingleSubscriber<IndexViewModel>() {
                    @Override
                    public void onSuccess(IndexViewModel value) {
                        view().loadTilesSpacingIndex(value);
                    }

                    @Override
                    public void onError(Throwable error) {
                        view().handleError(error);
                    }
                })
        );
    }

    /**
     * Same pattern as the tile spacing read, delivering the palette index to
     * loadColorPaletteIndex.
     */
    private void readColorPaletteSubscription() {

        subscriptions.add(
                readColorPaletteUsecase.execute()
                        .map(colorPalette -> new ColorPaletteViewModelConverter(colorPalette).convert())
                        .toSingle().subscribe(new SingleSubscriber<IndexViewModel>() {
                    @Override
                    public void onSuccess(IndexViewModel model) {
                        view().loadColorPaletteIndex(model);
                    }

                    @Override
                    public void onError(Throwable error) {
                        view().handleError(error);
                    }
                })
        );
    }

    /**
     * Reads device contacts, keeps at most limitContacts of them as ContactEntity, and hands the
     * list to readPreviewContactsSuccess.
     */
    private void readPreviewContactsSubscription() {

        subscriptions.add(
                readPreviewContactsUsecase.execute()
                        .map(list -> new PreviewContactsConverter().convertToContactEntities(list, limitContacts))
                        .toSingle().subscribe(
                        contacts -> readPreviewContactsSuccess(contacts),
                        throwable -> handleError(throwable)
                ));
    }

    private void readPreviewContactsSuccess(List<ContactEntity> contactEntities) {
        // The list is cached for later recoloring and shown even when it is empty.
        lastContactEntities = contactEntities;

        view().loadPreviewContact(contactEntities);

        // Only a non-empty list marks the load as done. For example, zero contacts gives false,
        // and the next start reads again.
        contactsSuccessfullyLoaded = contactEntities.size() > 0;
    }

    /**
     * Used for any background type whose index is neither STORAGE nor NONE.
     */
    private void readWallpaperFromCanvyWallpaperSubscription() {

        subscriptions.add(
                readWallpaperFromCanvyWallpaperUsecase.execute()
                        .map(canvyWallpaper -> new CanvyWallpaperViewModelConverter(canvyWallpaper).convert())
                        .toSingle().subscribe(new SingleSubscriber<IndexViewModel>() {
                    @Override
                    public void onSuccess(IndexViewModel model) {
                        view().loadCanvyWallpaper(model);
                    }

                    @Override
                    public void onError(Throwable error) {
                        view().handleError(error);
                    }
                })
        );
    }

    /**
     * Used when the background type is STORAGE. The stored path becomes a StringViewModel for
     * loadStorageWallpaper.
     */
    private void readWallpaperFromStorageUsecaseSubscription() {

        subscriptions.add(
                readWallpaperFromStorageUsecase.execute()
                        .map(path -> new WallpaperFromStorageViewModelConverter(path).convert())
                        .toSingle().subscribe(new SingleSubscriber<StringViewModel>() {
                    @Override
                    public void onSuccess(StringViewModel model) {
                        view().loadStorageWallpaper(model);
                    }

                    @Override
                    public void onError(Throwable error) {
                        view().handleError(error);
                    }
                })
        );
    }

    private void readWallpaperTypeSubscription() {

        subscriptions.add(
                readWallpaperTypeUsecase.execute()
                        .map(type -> new WallpaperTypeViewModelConverter(type).convert())
                        .toSingle().subscribe(new SingleSubscriber<IndexViewModel>() {
                    @Override
                    public void onSuccess(IndexViewModel model) {
                        // Load the wallpaper from the source matching the stored background type
                        if (model.getValue() == BackgroundType.STORAGE.toIndexInt()) {
                            // For example, if the converted index equals
                            // BackgroundType.STORAGE.toIndexInt(), the stored path is read next.
                            readWallpaperFromStorageUsecaseSubscription();
                        } else if (model.getValue() == BackgroundType.NONE.toIndexInt()) {
                            // NONE triggers no read; the view receives a null model through
                            // loadStorageWallpaper instead.
                            view().loadStorageWallpaper(null);
                        } else {
                            readWallpaperFromCanvyWallpaperSubscription();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view().handleError(error);
                    }
                })
        );
    }

    /**
     * Unlike the other reads, this stream is not turned into a Single, so it can deliver several
     * settings keys while subscribed. Each key is wrapped in a StringViewModel before handling.
     */
    private void settingsChangeSubscription() {

        subscriptions.add(
                settingsChangeUsecase.execute()
                        .map(StringViewModel::new)
                        .subscribe(
                                model -> setSettingsChangeSuccess(model),
                                throwable -> handleError(throwable)
                        )
        );
    }

    private void setSettingsChangeSuccess(StringViewModel stringViewModel) {
        Log.d(TAG, stringViewModel.getValue());

        String value = stringViewModel.getValue();

        // Null or empty keys are dropped, so they cause neither a wallpaper reload nor a preview
        // refresh.
        if (value == null || value.isEmpty()) {
            return;
        }

        // Only the two background keys need the wallpaper type read again, and that read in turn
        // loads the wallpaper from the matching source.
        if (value.equals("BACKGROUND_TYPE") || value.equals("BACKGROUND_VALUE")) {
            readWallpaperTypeSubscription();
        }
        // Every non-empty key refreshes the preview, including the background keys, whose
        // wallpaper reload runs asynchronously.
        view().refreshPreview();
    }

    /**
     * Turns the cached contacts back into preview contacts, passing 4 as the limit, for the
     * recolor use case. The result is then converted again to at most limitContacts entities. This
     * relies on lastContactEntities having been filled by an earlier contact read.
     */
    private void updateContactsColorSubscription() {

        subscriptions.add(
                updateContactsColorUsecase.setPreviewContacts(new PreviewContactsConverter().convertToPreviewContacts(lastContactEntities, 4)).execute()
                        .map(list -> new PreviewContactsConverter().convertToContactEntities(list, limitContacts))
                        .toSingle()
                        .subscribe(
                                contactEntities -> updateContactsColorSuccess(contactEntities),
                                throwable -> handleError(throwable)
                        )
        );
    }

    private void updateContactsColorSuccess(List<ContactEntity> contactEntities) {
        // Replaces the cache with the recolored list, so a later palette change starts from these
        // contacts.
        lastContactEntities = contactEntities;
        view().loadPreviewContact(contactEntities);
    }


    private ThemeViewContract view() {
        // bind stores the view as a plain ViewContract, and each callback casts it here. A view
        // that does not implement ThemeViewContract therefore fails with ClassCastException at
        // first use.
        return (ThemeViewContract) view;
    }

    private void handleError(Throwable throwable) {
        // Error path shared by the lambda subscribers. The anonymous subscribers call
        // view().handleError directly, with the same result.
        view().handleError(throwable);
    }
}
