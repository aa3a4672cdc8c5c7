/*
 * Connects the wallpaper bottom sheet view to the wallpaper and settings use cases. Each user
 * action runs one use case: its Observable is turned into a Single, the subscription is added to
 * the inherited `subscriptions`, and errors go to the view's `handleError`. `start()` loads the
 * transparent-tiles and can-reset flags, starts the data change listener and watches settings keys
 * so both flags are read again when they change. A photo from the camera or gallery runs in turn
 * through rotation, schema URI building and the crop screen. `bind` must run before any callback,
 * because `view()` casts the stored view.
 */
package com.allelor.pl.features.backgroundpicture.setbackground.presenter;

import android.support.annotation.NonNull;

import com.allelor.clean.presentation.mvp.AbstractPresenter;
import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.clean.presentation.settingstheme.StringViewModel;
import com.allelor.clean.presentation.settingstheme.SwitchViewModel;
import com.allelor.clean.presentation.setwallpaper.SetWallpaperPresenterContract;
import com.allelor.clean.presentation.setwallpaper.SetWallpaperViewContract;
import com.allelor.entities.settings.BackgroundType;
import com.allelor.entities.setwallpaper.SchemaPair;
import com.allelor.usecase.common.DataChangeListener;
import com.allelor.usecase.settings.SettingsChangeUsecase;
import com.allelor.usecase.settings.theme.ReadTransparentTilesUsecase;
import com.allelor.usecase.settings.theme.UpdateWallpaperUsecase;
import com.allelor.usecase.setwallpaper.ApplyImageRotationUsecase;
import com.allelor.usecase.setwallpaper.BuildSchemaUriUsecase;
import com.allelor.usecase.setwallpaper.OpenCameraUsecase;
import com.allelor.usecase.setwallpaper.OpenCanvyWallpaperUsecase;
import com.allelor.usecase.setwallpaper.OpenCropViewUsecase;
import com.allelor.usecase.setwallpaper.OpenGalleryUsecase;
import com.allelor.usecase.setwallpaper.ReadCanResetWallpaperUsecase;
import com.allelor.usecase.setwallpaper.UpdateResetWallpaperUsecase;
import com.allelor.usecase.setwallpaper.UpdateTransparentTilesUsecase;
import com.allelor.util.Log;

import rx.SingleSubscriber;

public class SetWallpaperPresenter extends AbstractPresenter implements SetWallpaperPresenterContract {

    /**
     * Tag for the debug log of every settings key received in `setSettingsChange`.
     */
    private final static String TAG = SetWallpaperPresenter.class.getCanonicalName();

    @NonNull
    private final UpdateWallpaperUsecase updateWallpaperUsecase;
    @NonNull
    private final ReadTransparentTilesUsecase readTransparentTilesUsecase;
    @NonNull
    private final UpdateTransparentTilesUsecase updateTransparentTilesUsecase;
    @NonNull
    private final OpenCanvyWallpaperUsecase openCanvyWallpaperUsecase;
    @NonNull
    private final OpenCameraUsecase openCameraUsecase;
    @NonNull
    private final OpenGalleryUsecase openGalleryUsecase;
    @NonNull
    private final ApplyImageRotationUsecase applyImageRotationUsecase;
    @NonNull
    private final BuildSchemaUriUsecase buildSchemaUriUsecase;
    @NonNull
    private final OpenCropViewUsecase openCropViewUsecase;
    @NonNull
    private final ReadCanResetWallpaperUsecase readCanResetWallpaperUsecase;
    @NonNull
    private final UpdateResetWallpaperUsecase updateResetWallpaperUsecase;
    @NonNull
    private final SettingsChangeUsecase settingsChangeUsecase;

    /**
     * Last can-reset value read from `readCanResetWallpaperUsecase`. It stays false until the
     * first read succeeds, so reset clicks before then are ignored by `onResetWallpaperClicked`.
     */
    private boolean canResetTheme;

    public SetWallpaperPresenter(
            @NonNull final ReadTransparentTilesUsecase readTransparentTilesUsecase,
            @NonNull final UpdateWallpaperUsecase updateWallpaperUsecase,
            @NonNull final UpdateTransparentTilesUsecase updateTransparentTilesUsecase,
            @NonNull final OpenCanvyWallpaperUsecase openCanvyWallpaperUsecase,
            @NonNull final OpenCameraUsecase openCameraUsecase,
            @NonNull final OpenGalleryUsecase openGalleryUsecase,
            @NonNull final ApplyImageRotationUsecase applyImageRotationUsecase,
            @NonNull final BuildSchemaUriUsecase buildSchemaUriUsecase,
            @NonNull final OpenCropViewUsecase openCropViewUsecase,
            @NonNull final com.allelor.usecase.setwallpaper.ReadCanResetWallpaperUsecase readCanResetWallpaperUsecase,
            @NonNull final com.allelor.usecase.setwallpaper.UpdateResetWallpaperUsecase updateResetWallpaperUsecase,
            @NonNull SettingsChangeUsecase settingsChangeUsecase) {
        this.updateWallpaperUsecase = updateWallpaperUsecase;
        this.readTransparentTilesUsecase = readTransparentTilesUsecase;
        this.updateTransparentTilesUsecase = updateTransparentTilesUsecase;
        this.openCanvyWallpaperUsecase = openCanvyWallpaperUsecase;
        this.openCameraUsecase = openCameraUsecase;
        this.openGalleryUsecase = openGalleryUsecase;
        this.applyImageRotationUsecase = applyImageRotationUsecase;
        this.buildSchemaUriUsecase = buildSchemaUriUsecase;
        this.openCropViewUsecase = openCropViewUsecase;
        this.readCanResetWallpaperUsecase = readCanResetWallpaperUsecase;
        this.updateResetWallpaperUsecase = updateResetWallpaperUsecase;
        this.settingsChangeUsecase = settingsChangeUsecase;
    }

    @Override
    public void init() {
        view().setup();
    }

    @Override
    public void onCloseClicked() {
        view().dismiss();
    }

    @Override
    public void onCanvyWallpaperClicked(boolean isFullScreen) {
        // Passes the full-screen flag on from the view. RxJava's `toSingle` raises an error if the
        // use case emits nothing or more than one item, and that error goes to the view too.
        subscriptions.add(openCanvyWallpaperUsecase
                .setIsFullScreen(isFullScreen)
                .execute()
                .toSingle()
                .subscribe(new SingleSubscriber<Boolean>() {
                    @Override
                    public void onError(Throwable error) {
                        view().handleError(error);
                    }

                    @Override
                    public void onSuccess(Boolean success) {
                        // do nothing
                    }
                }));
    }

    @Override
    public void onTakePhotoClicked(String uri) {
        // `uri` is the capture target the view prepared (`destinationUri.second` in the bottom
        // sheet). The photo comes back later through `onCameraResult`.
        subscriptions.add(openCameraUsecase
                .setUri(uri)
                .execute()
                .toSingle()
                .subscribe(new SingleSubscriber<Boolean>() {
                    @Override
                    public void onError(Throwable error) {
                        view().handleError(error);
                    }

                    @Override
                    public void onSuccess(Boolean success) {
                        // do nothing
                    }
                }));
    }

    @Override
    public void onAddPhotoClicked() {
        subscriptions.add(openGalleryUsecase
                .execute()
                .toSingle()
                .subscribe(new SingleSubscriber<Boolean>() {
                    @Override
                    public void onError(Throwable error) {
                        view().handleError(error);
                    }

                    @Override
                    public void onSuccess(Boolean success) {
                        // do nothing
                    }
                }));
    }

    @Override
    public void bind(@NonNull ViewContract insetStackView) {
        // Stores the view that `view()` later casts to `SetWallpaperViewContract`, so the object
        // passed here must implement that contract.
        this.view = insetStackView;
    }

    @Override
    public void start() {
        // The two reads push the initial switch state and the reset color to the view. The
        // listener is started before the settings-change subscription that depends on it.
        readTransparentTilesSubscription();
        readCanResetWallpaperSubscription();
        getDataChangeListener().start();
        settingsChangeSubscription();
    }

    @Override
    public void stop() {
        // Mirrors `start()`: the data change listener started there is stopped here after the
        // superclass stop runs.
        super.stop();
        getDataChangeListener().stop();
    }

    @Override
    public void updateWallpaper(@NonNull BackgroundType type, @NonNull String background) {
        // Called by the view with `BackgroundType.STORAGE` and the crop output URI once cropping
        // succeeds. Only failure is reported back.
        subscriptions.add(updateWallpaperUsecase.setWallpaper(type, background)
                .execute()
                .toSingle()
                .subscribe(new SingleSubscriber<String>() {
                    @Override
                    public void onError(Throwable error) {
                        view().handleError(error);
                    }

                    @Override
                    public void onSuccess(String background) {
                        // do nothing
                    }
                }));
    }

    @Override
    public void updateTransparentTiles(boolean transparentTiles) {
        // Triggered by the view's switch listener with the new checked state. On success nothing
        // happens, because the switch already shows that state.
        subscriptions.add(updateTransparentTilesUsecase
                .setTransparentTiles(transparentTiles)
                .execute()
                .toSingle()
                .subscribe(new SingleSubscriber<Boolean>() {
                    @Override
                    public void onError(Throwable error) {
                        view().handleError(error);
                    }

                    @Override
                    public void onSuccess(Boolean transparentTiles) {
                        // do nothing
                    }
                }));
    }

    /**
     * Wraps each emitted value in `SwitchViewModel` and pushes its `isValue()` boolean to the
     * switch. Runs from `start()` and again on each relevant settings change, adding a new
     * subscription each time.
     */
    private void readTransparentTilesSubscription() {
        subscriptions.add(readTransparentTilesUsecase
                .execute()
                .map(s -> new SwitchViewModel(s)
                        .isValue())
                .toSingle()
                .subscribe(new SingleSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean transparentTiles) {
                        view().updateTransparentTiles(transparentTiles);
                    }

                    @Override
                    public void onError(Throwable error) {
                        view().handleError(error);
                    }
                }));
    }

    /**
     * Caches the flag in `canResetTheme` before updating the view, so the click guard and the
     * reset label color agree.
     */
    private void readCanResetWallpaperSubscription() {
        subscriptions.add(
                readCanResetWallpaperUsecase
                .execute()
                .map(s -> new SwitchViewModel(s)
                        .isValue())
                .toSingle()
                .subscribe(new SingleSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean s) {
                        canResetTheme = s;
                        view().setCanResetWallpaper(canResetTheme);
                    }

                    @Override
                    public void onError(Throwable error) {
                        view().handleError(error);
                    }
                }));
    }

    /**
     * Runs only from `onResetWallpaperClicked` when `canResetTheme` is true. The mapped boolean is
     * discarded, and errors still go to the view.
     */
    private void updateResetWallpaperSubscription() {
        subscriptions.add(
                updateResetWallpaperUsecase
                .execute()
                .map(s -> new SwitchViewModel(s)
                        .isValue())
                        .toSingle()
                        .subscribe(new SingleSubscriber<Boolean>() {
                            @Override
                            public void onError(Throwable error) {
                                view().handleError(error);
                            }

                            @Override
                            public void onSuccess(Boolean s) {
                            }
                        }));
    }

    /**
     * Casts the `view` set in `bind` and fails with ClassCastException if a different view type
     * was bound.
     */
    private SetWallpaperViewContract view() {
        return (SetWallpaperViewContract) view;
    }

    @Override
    public void onCameraResult(@NonNull String uri) {
        // First step of the photo pipeline. The result `SchemaPair` goes to `applyImageRotation`,
        // and failures go to `handleError`.
        subscriptions.add(applyImageRotationUsecase
                .setPathUri(uri)
                .execute()
                .toSingle()
                .subscribe(this::applyImageRotation, this::handleError));
    }

    @Override
    public void onGalleryResult(@NonNull String uri) {
        // Same pipeline as `onCameraResult`, but fed with the URI the gallery returned.
        subscriptions.add(applyImageRotationUsecase
                .setPathUri(uri)
                .execute()
                .toSingle()
                .subscribe(this::applyImageRotation, this::handleError));
    }

    /**
     * Builds schema URIs from the pair, then opens the crop view with `second` and `third` of the
     * resulting pair. The crop result returns to the view's `onActivityResult`, which calls
     * `updateWallpaper`. The inner subscription goes into the same `subscriptions` set.
     */
    private void applyImageRotation(@NonNull SchemaPair pair) {
        subscriptions.add(buildSchemaUriUsecase
                .setPath(pair)
                .execute()
                .toSingle()
                .subscribe(new SingleSubscriber<SchemaPair>() {
                    @Override
                    public void onSuccess(SchemaPair schemaPair) {
                        subscriptions.add(openCropViewUsecase
                                .setUri(schemaPair.second, schemaPair.third)
                                .execute()
                                .toSingle()
                                .subscribe(new SingleSubscriber<Boolean>() {
                                    @Override
                                    public void onError(Throwable error) {
                                        view().handleError(error);
                                    }

                                    @Override
                                    public void onSuccess(Boolean success) {
                                        // do nothing
                                    }
                                }));

                    }

                    @Override
                    public void onError(Throwable error) {
                        view().handleError(error);
                    }
                }));
    }

    @Override
    public void onResetWallpaperClicked() {
        // The cached flag avoids a reset call when the last read said reset is not available.
        if(canResetTheme) {
            updateResetWallpaperSubscription();
        }
    }

    /**
     * Listens for settings changes.
     */
    private void settingsChangeSubscription() {
        // Unlike the other calls, this has no `toSingle`, so it keeps receiving every emitted key
        // until unsubscribed.
        subscriptions.add(settingsChangeUsecase
                .execute()
                .map(StringViewModel::new)
                .subscribe(this::setSettingsChange, this::handleError)
        );
    }

    /**
     * A null or empty key is ignored. Only the three keys below trigger a refresh. For example
     * "KEY_TRANSPARENT_TILES" re-reads both flags, while any other key does nothing past the log
     * line.
     */
    private void setSettingsChange(@NonNull StringViewModel settingChangeKey) {
        Log.d(TAG, settingChangeKey.getValue());

        String value = settingChangeKey.getValue();

        if(value == null || value.isEmpty()) {
            return;
        }

        if(value.equals("BACKGROUND_TYPE") ||
                value.equals("BACKGROUND_VALUE") ||
                value.equals("KEY_TRANSPARENT_TILES") ){

            readTransparentTilesSubscription();
            readCanResetWallpaperSubscription();
        }
    }

    /**
     * Method-reference target for the camera, gallery and settings subscriptions, forwarding to
     * the view.
     */
    private void handleError(Throwable error) {
        view().handleError(error);
    }

    /**
     * Fetched from `settingsChangeUsecase` on each call, and used by both `start()` and `stop()`.
     */
    private DataChangeListener getDataChangeListener() {
        return settingsChangeUsecase.getDataChangeListener();
    }
}
