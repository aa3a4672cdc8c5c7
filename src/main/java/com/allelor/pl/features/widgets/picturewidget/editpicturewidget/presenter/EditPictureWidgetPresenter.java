/*
 * Presenter for the picture widget editor, which turns view clicks into use-case calls and pushes
 * flag values back to the view. Camera and gallery results go through the same chain: image
 * rotation, then building a schema URI, then opening a cropper at a 2:1 ratio. start reads the
 * reset, no-picture and no-text flags once, then listens to a stream of changed setting keys and
 * re-reads all three when a picture widget key arrives. Every Rx subscription is added to the
 * inherited subscriptions holder, and each failure is routed to the view's handleError. The view
 * must be bound before init, start or any click handler runs.
 */
package com.allelor.pl.features.widgets.picturewidget.editpicturewidget.presenter;

import android.support.annotation.NonNull;

import com.allelor.clean.presentation.mvp.AbstractPresenter;
import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.clean.presentation.settingstheme.StringViewModel;
import com.allelor.clean.presentation.settingstheme.SwitchViewModel;
import com.allelor.clean.presentation.widgets.picture.EditPictureWidgetPresenterContract;
import com.allelor.clean.presentation.widgets.picture.EditPictureWidgetViewContract;
import com.allelor.entities.setwallpaper.SchemaPair;
import com.allelor.entities.widget.PictureWidgetType;
import com.allelor.usecase.common.DataChangeListener;
import com.allelor.usecase.setwallpaper.ApplyImageRotationUsecase;
import com.allelor.usecase.setwallpaper.BuildSchemaUriUsecase;
import com.allelor.usecase.setwallpaper.OpenCameraUsecase;
import com.allelor.usecase.setwallpaper.OpenCropViewUsecase;
import com.allelor.usecase.setwallpaper.OpenGalleryUsecase;
import com.allelor.usecase.widgets.picture.OpenCanvySelectPictureWidgetUsecase;
import com.allelor.usecase.widgets.picture.PictureWidgetChangeUsecase;
import com.allelor.usecase.widgets.picture.ReadPictureWidgetNoPictureFlagUsecase;
import com.allelor.usecase.widgets.picture.ReadPictureWidgetNoTextFlagUsecase;
import com.allelor.usecase.widgets.picture.ReadResetPictureWidgetUsecase;
import com.allelor.usecase.widgets.picture.UpdatePictureWidgetNoPictureFlagUsecase;
import com.allelor.usecase.widgets.picture.UpdatePictureWidgetNoTextFlagUsecase;
import com.allelor.usecase.widgets.picture.UpdatePictureWidgetPictureUsecase;
import com.allelor.usecase.widgets.picture.UpdateResetPictureWidgetUsecase;
import com.allelor.util.Log;

import rx.SingleSubscriber;

public class EditPictureWidgetPresenter extends AbstractPresenter implements EditPictureWidgetPresenterContract {

    /**
     * Log tag, built from the canonical class name; setSettingsChange uses it to log each incoming
     * key.
     */
    private static final String TAG = EditPictureWidgetPresenter.class.getCanonicalName();

    private final UpdatePictureWidgetPictureUsecase updatePictureUsecase;
    private final OpenCanvySelectPictureWidgetUsecase openCanvySelectPictureWidgetUsecase;
    private final OpenCameraUsecase openCameraUsecase;
    private final OpenGalleryUsecase openGalleryUsecase;
    private final ApplyImageRotationUsecase applyImageRotationUsecase;
    private final BuildSchemaUriUsecase buildSchemaUriUsecase;
    private final OpenCropViewUsecase openCropViewUsecase;
    private final ReadResetPictureWidgetUsecase readResetPictureWidgetUsecase;
    private final UpdateResetPictureWidgetUsecase updateResetPictureWidgetUsecase;
    /**
     * Does two jobs: it emits the keys of changed settings for settingsChangeSubscription, and it
     * supplies the DataChangeListener that start and stop switch on and off.
     */
    private final PictureWidgetChangeUsecase pictureWidgetChangeUsecaseUsecase;
    private final ReadPictureWidgetNoPictureFlagUsecase readPictureWidgetNoPictureFlagUsecase;
    private final UpdatePictureWidgetNoPictureFlagUsecase updatePictureWidgetNoPictureFlagUsecase;
    private final ReadPictureWidgetNoTextFlagUsecase readPictureWidgetNoTextFlagUsecase;
    private final UpdatePictureWidgetNoTextFlagUsecase updatePictureWidgetNoTextFlagUsecase;
    /**
     * Cached result of the last successful reset-flag read. It stays false until the first read
     * succeeds, so an early reset click does nothing.
     */
    private boolean canResetHeader;

    /**
     * Only stores the injected use cases; no subscription is made until start or a click handler
     * runs.
     */
    public EditPictureWidgetPresenter(
            UpdatePictureWidgetPictureUsecase updatePictureUsecase,
            OpenCanvySelectPictureWidgetUsecase openCanvySelectPictureWidgetUsecase,
            OpenCameraUsecase openCameraUsecase,
            OpenGalleryUsecase openGalleryUsecase,
            ApplyImageRotationUsecase applyImageRotationUsecase,
            BuildSchemaUriUsecase buildSchemaUriUsecase,
            OpenCropViewUsecase openCropViewUsecase,
            ReadResetPictureWidgetUsecase readResetPictureWidgetUsecase,
            UpdateResetPictureWidgetUsecase updateResetPictureWidgetUsecase,
            PictureWidgetChangeUsecase pictureWidgetChangeUsecaseUsecase,
            ReadPictureWidgetNoPictureFlagUsecase readPictureWidgetNoPictureFlagUsecase,
            UpdatePictureWidgetNoPictureFlagUsecase updatePictureWidgetNoPictureFlagUsecase,
            ReadPictureWidgetNoTextFlagUsecase readPictureWidgetNoTextFlagUsecase,
            UpdatePictureWidgetNoTextFlagUsecase updatePictureWidgetNoTextFlagUsecase
    ) {
        this.updatePictureUsecase = updatePictureUsecase;
        this.openCanvySelectPictureWidgetUsecase = openCanvySelectPictureWidgetUsecase;
        this.openCameraUsecase = openCameraUsecase;
        this.openGalleryUsecase = openGalleryUsecase;
        this.applyImageRotationUsecase = applyImageRotationUsecase;
        this.buildSchemaUriUsecase = buildSchemaUriUsecase;
        this.openCropViewUsecase = openCropViewUsecase;
        this.readResetPictureWidgetUsecase = readResetPictureWidgetUsecase;
        this.updateResetPictureWidgetUsecase = updateResetPictureWidgetUsecase;
        this.pictureWidgetChangeUsecaseUsecase = pictureWidgetChangeUsecaseUsecase;
        this.readPictureWidgetNoPictureFlagUsecase = readPictureWidgetNoPictureFlagUsecase;
        this.updatePictureWidgetNoPictureFlagUsecase = updatePictureWidgetNoPictureFlagUsecase;
        this.readPictureWidgetNoTextFlagUsecase = readPictureWidgetNoTextFlagUsecase;
        this.updatePictureWidgetNoTextFlagUsecase = updatePictureWidgetNoTextFlagUsecase;
    }

    @Override
    public void init() {
        // Goes through view(), so bind must already have stored a view, otherwise the setup call
        // hits a null reference.
        view().setup();
    }

    @Override
    public void onCloseClicked() {
        view().dismiss();
    }

    @Override
    public void onCanvyPhotoClicked() {
        // The Boolean result is ignored; only a failure reaches the view, through handleError.
        subscriptions.add(openCanvySelectPictureWidgetUsecase.execute().toSingle().subscribe(new SingleSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean canvyPhotoOpened) {
            }

            @Override
            public void onError(Throwable error) {
                view().handleError(error);
            }
        }));
    }

    @Override
    public void onTakePhotoClicked(@NonNull String photoUrl) {
        // The caller's URL is handed to the camera use case with setUri before execute. As with
        // the gallery, a successful result is dropped here.
        subscriptions.add(openCameraUsecase.setUri(photoUrl).execute().toSingle().subscribe(new SingleSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean photoTaken) {

            }

            @Override
            public void onError(Throwable error) {
                view().handleError(error);
            }
        }));
    }

    @Override
    public void onAddPhotoClicked() {
        subscriptions.add(openGalleryUsecase.execute().toSingle().subscribe(new SingleSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean photoChosen) {

            }

            @Override
            public void onError(Throwable error) {
                view().handleError(error);
            }
        }));
    }

    @Override
    public void bind(@NonNull ViewContract view) {
        // Stores the view as a plain ViewContract; view() later casts it, so a view that does not
        // implement EditPictureWidgetViewContract fails with ClassCastException on its first use.
        this.view = view;
    }

    @Override
    public void start() {
        // The three one-shot reads set the initial switch states; the change stream and its
        // listener then keep them current. The listener is started last, after the key
        // subscription exists.
        readCanResetWallpaperSubscription();
        readRemovePictureSubscription();
        readRemoveTextSubscription();
        settingsChangeSubscription();
        getDataChangeListener().start();
    }

    @Override
    public void stop() {
        // Runs the parent stop first, then stops the data change listener that start switched on.
        super.stop();
        getDataChangeListener().stop();
    }

    @Override
    public void updatePictureWidget(@NonNull PictureWidgetType type, @NonNull String pictureUrl) {
        // The returned String is ignored. Any switch refresh after a picture change happens only
        // if the change stream reports one of the keys checked in setSettingsChange.
        subscriptions.add(
                updatePictureUsecase
                        .setPicture(type, pictureUrl)
                        .execute()
                        .toSingle()
                        .subscribe(new SingleSubscriber<String>() {
                            @Override
                            public void onSuccess(String value) {

                            }

                            @Override
                            public void onError(Throwable error) {
                                view().handleError(error);
                            }
                        }));
    }

    private void readCanResetWallpaperSubscription() {
        // The raw value is wrapped in a SwitchViewModel to get a boolean. toSingle makes the chain
        // fail if the source completes empty or emits more than one item, and that failure reaches
        // the view as an error.
        subscriptions.add(
                readResetPictureWidgetUsecase.execute()
                        .map(s -> new SwitchViewModel(s).isValue())
                        .toSingle()
                        .subscribe(new SingleSubscriber<Boolean>() {
                            @Override
                            public void onSuccess(Boolean canResetHeader) {
                                // The qualified this is needed because the callback parameter has
                                // the same name as the field and would otherwise shadow it.
                                EditPictureWidgetPresenter.this.canResetHeader = canResetHeader;
                                view().setCanResetWallpaper(canResetHeader);
                            }

                            @Override
                            public void onError(Throwable error) {
                                view().handleError(error);
                            }
                        }));
    }

    private void readRemoveTextSubscription() {
        // Same read-map-single pattern as the reset read; the boolean goes straight to the view's
        // remove-text switch and is not cached.
        subscriptions.add(
                readPictureWidgetNoTextFlagUsecase.execute()
                        .map(s -> new SwitchViewModel(s).isValue())
                        .toSingle()
                        .subscribe(new SingleSubscriber<Boolean>() {
                            @Override
                            public void onSuccess(Boolean isRemoveText) {
                                view().updateRemoveText(isRemoveText);
                            }

                            @Override
                            public void onError(Throwable error) {
                                view().handleError(error);
                            }
                        }));
    }

    private void readRemovePictureSubscription() {
        // Mirrors readRemoveTextSubscription for the no-picture flag; the result drives the view's
        // remove-photo switch.
        subscriptions.add(
                readPictureWidgetNoPictureFlagUsecase.execute()
                        .map(s -> new SwitchViewModel(s).isValue())
                        .toSingle()
                        .subscribe(new SingleSubscriber<Boolean>() {
                            @Override
                            public void onSuccess(Boolean isRemovePicture) {
                                view().updateRemovePhoto(isRemovePicture);
                            }

                            @Override
                            public void onError(Throwable error) {
                                view().handleError(error);
                            }
                        }));
    }

    private void updateResetWallpaperSubscription() {
        // Called only from onResetHeaderClicked once the cached flag is true. The mapped boolean
        // is discarded, so the view only changes if the change stream later reports a key.
        subscriptions.add(
                updateResetPictureWidgetUsecase.execute()
                        .map(s -> new SwitchViewModel(s).isValue())
                        .toSingle()
                        .subscribe(new SingleSubscriber<Boolean>() {
                            @Override
                            public void onSuccess(Boolean isResetImage) {

                            }

                            @Override
                            public void onError(Throwable error) {
                                view().handleError(error);
                            }
                        }));
    }


    /**
     * Narrows the stored ViewContract to this feature's contract; every callback in the class
     * reads the view through here.
     */
    private EditPictureWidgetViewContract view() {
        return (EditPictureWidgetViewContract) view;
    }

    @Override
    public void onCameraResult(@NonNull String result) {
        // Rotation output goes to applyImageRotation; a failure goes to handleError through a
        // method reference.
        subscriptions.add(applyImageRotationUsecase
                .setPathUri(result)
                .execute()
                .toSingle()
                .subscribe(this::applyImageRotation, this::handleError));
    }

    @Override
    public void onGalleryResult(@NonNull String result) {
        // Takes exactly the same path as onCameraResult, so camera and gallery images are rotated
        // and cropped alike.
        subscriptions.add(applyImageRotationUsecase
                .setPathUri(result)
                .execute()
                .toSingle()
                .subscribe(this::applyImageRotation, this::handleError));
    }

    /**
     * Chains two more steps after rotation: the SchemaPair is turned into a schema URI, and its
     * second and third parts open the cropper. Each step is its own subscription in the shared
     * holder, and an error at either step reaches the view.
     */
    private void applyImageRotation(@NonNull SchemaPair schemaPair) {
        subscriptions.add(buildSchemaUriUsecase
                .setPath(schemaPair)
                .execute()
                .toSingle()
                .subscribe(new SingleSubscriber<SchemaPair>() {
                    @Override
                    public void onSuccess(SchemaPair pathPair) {
                        // Open the cropper with a 2:1 aspect ratio
                        subscriptions.add(openCropViewUsecase.setUri(
                                pathPair.second, pathPair.third, 2f, 1f
                        ).execute().toSingle().subscribe(new SingleSubscriber<Boolean>() {
                            @Override
                            public void onSuccess(Boolean value) {

                            }

                            @Override
                            public void onError(Throwable error) {
                                view().handleError(error);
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
    public void onResetHeaderClicked() {
        // Ignores the click while the last reset-flag read returned false or has not finished yet.
        if (canResetHeader) {
            updateResetWallpaperSubscription();
        }
    }

    private void settingsChangeSubscription() {
        // Not converted to a Single, because this stream emits one key per change for as long as
        // it is subscribed. An error ends the stream, so no later keys are handled.
        subscriptions.add(
                pictureWidgetChangeUsecaseUsecase.execute()
                        .map(StringViewModel::new)
                        .subscribe(this::setSettingsChange, this::handleError));
    }

    private void setSettingsChange(@NonNull StringViewModel result) {
        // The key is logged before the null or empty check below, so ignored keys still appear in
        // the log.
        Log.d(TAG, result.getValue());
        String key = result.getValue();
        if (key == null || key.isEmpty()) return;
        // Refresh the flags whenever a picture widget setting changes
        if (key.equals("PICTURE_WIDGET_TYPE") ||
                key.equals("PICTURE_WIDGET_PICTURE_URL") ||
                key.equals("PICTURE_WIDGET_NO_TEXT_FLAG") ||
                key.equals("PICTURE_WIDGET_NO_PICTURE_FLAG") ||
                key.equals("PICTURE_WIDGET_TEXT_DRAWABLE")
                ) {
            // Any one of the five keys triggers all three reads. For example,
            // "PICTURE_WIDGET_TEXT_DRAWABLE" also re-reads the reset and no-picture flags. Keys
            // outside the list cause no read.
            readCanResetWallpaperSubscription();
            readRemoveTextSubscription();
            readRemovePictureSubscription();
        }

    }

    @Override
    public void switchRemovePhoto() {
        // Takes no argument; the use case decides the new value itself and the result is dropped.
        // The switch is refreshed only when the change stream reports a matching key.
        subscriptions.add(
                updatePictureWidgetNoPictureFlagUsecase.execute()
                        .map(s -> new SwitchViewModel(s).isValue())
                        .toSingle()
                        .subscribe(new SingleSubscriber<Boolean>() {
                            @Override
                            public void onSuccess(Boolean value) {
                            }

                            @Override
                            public void onError(Throwable error) {
                                view().handleError(error);
                            }
                        }));
    }

    @Override
    public void switchRemoveText() {
        // Same as switchRemovePhoto but for the no-text flag. The success value is discarded, and
        // refresh depends on the change stream.
        subscriptions.add(
                updatePictureWidgetNoTextFlagUsecase.execute()
                        .map(s -> new SwitchViewModel(s).isValue())
                        .toSingle()
                        .subscribe(new SingleSubscriber<Boolean>() {
                            @Override
                            public void onSuccess(Boolean value) {
                            }

                            @Override
                            public void onError(Throwable error) {
                                view().handleError(error);
                            }
                        }));
    }

    /**
     * Used as a method-reference error handler for the rotation and settings streams.
     */
    private void handleError(Throwable error) {
        view().handleError(error);
    }

    private DataChangeListener getDataChangeListener(){
        // start and stop each fetch the listener through this call rather than from a stored
        // field.
        return pictureWidgetChangeUsecaseUsecase.getDataChangeListener();
    }
}
