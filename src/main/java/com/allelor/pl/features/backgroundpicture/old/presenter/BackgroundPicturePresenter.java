/*
 * Mediates the background-picture screen: the activity calls the PresenterOps methods for clicks
 * and activity results, the presenter drives BackgroundPictureModel, and the model reports back
 * through the ModelToPresenter methods at the bottom, which are passed to the view unchanged.
 * Asynchronous model work arrives as Rx observables, and all their subscriptions are collected in
 * one CompositeSubscription. A new picture goes from the camera or gallery result into cropUri,
 * which pairs the rotated image with a fresh crop destination and opens the crop view. The cropped
 * URI returns through setUri, which stores it in the model and reloads the preview.
 */
package com.allelor.pl.features.backgroundpicture.old.presenter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.util.Pair;
import android.util.Log;

import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.pl.features.backgroundpicture.canvywallpaper.model.CanvyWallpaperEnum;
import com.allelor.pl.features.backgroundpicture.old.BackgroundPictureMVP;
import com.allelor.pl.features.backgroundpicture.old.model.BackgroundPictureModel;
import com.allelor.pl.features.snackbarerror.ErrorViewOps;
import com.allelor.util.RxJavaUtil;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class BackgroundPicturePresenter implements BackgroundPictureMVP.PresenterOps, BackgroundPictureMVP.ModelToPresenter {

    public final static String TAG = "BackgroundPicturePresenter";

    private final BackgroundPictureMVP.ViewOps view;
    private ErrorViewOps errorView;
    private final BackgroundPictureMVP.ModelOps model;
    private final CompositeSubscription subscriptions;

    public BackgroundPicturePresenter(Context context, ErrorViewOps errorViewOps, BackgroundPictureMVP.ViewOps view) {
        this.view = view;
        this.errorView = errorViewOps;
        this.subscriptions = new CompositeSubscription();
        // The model receives this presenter as its callback, so reLoadBackground and the other
        // model calls end in loadBackgroundImage, loadBackgroundColor or the reset-wallpaper
        // colour methods below.
        this.model = new BackgroundPictureModel(context, this);
    }

    @Override
    public void init() {
        // Reloading first pushes the stored background to the view through the model callbacks;
        // the contact list is then fetched through RxJavaUtil.ioToUiObservable and handed to the
        // view for the preview grid.
        model.reLoadBackground();
        subscriptions.add(
                RxJavaUtil.ioToUiObservable(
                        model.getContactEntities()
                ).subscribe(new Subscriber<List<ContactEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideBlockingLoader();
                        // handleError returning false means the error view did not deal with the
                        // error, so the generic message is shown instead.
                        if (!errorView.handleError(e))
                            view.showError();
                    }

                    @Override
                    public void onNext(List<ContactEntity> contactEntities) {
                        view.loadContacts(contactEntities);
                    }
                })
        );
    }

    @Override
    public void onCanvyWallpaperClicked() {
        view.showCanvyWallpaper();
    }

    @Override
    public void onTakePhotoClicked() {
        Log.d(TAG, "onTakePhotoClicked: ");
        // Unlike init, this observable is subscribed without the RxJavaUtil wrapper; its pair goes
        // to showCamera, which keeps it and has the photo written to the pair's second URI. An
        // error only hides the loader and logs.
        subscriptions.add(
                model.buildSchemaUri()
                        .subscribe(new Subscriber<Pair<Uri, Uri>>() {

                            @Override
                            public void onCompleted() {
                                Log.d(TAG, "onCompleted: ");
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.hideBlockingLoader();
                                Log.e(TAG, "onError: ", e);
                            }

                            @Override
                            public void onNext(Pair<Uri, Uri> uriPair) {
                                Log.d(TAG, "onNext: ");
                                view.showCamera(uriPair);
                            }
                        })
        );
    }

    @Override
    public void onGalleryClicked() {
        view.showGallery();
    }

    @Override
    public void onResetWallpaperClicked() {
        model.resetBackgroundWallpaper();
        // Reloading after the reset makes the model report the new state, including the reset
        // label colour, back to the view.
        model.reLoadBackground();
    }

    /*
    Activity callback*/
    @Override
    public void onCameraResult(Uri uri) {
        // The activity passes the first URI of the pair it received in showCamera, so camera and
        // gallery images take the same crop path.
        cropUri(uri);
    }

    @Override
    public void onGalleryResult(Uri uri) {
        cropUri(uri);
    }

    private void cropUri(Uri originalUri) {
        // A null URI, such as a gallery result without data, only dismisses the loader.
        if (originalUri != null) {
            view.showBlockingLoader();
            // A fresh pair is built here, so the crop output goes to this pair's first URI, not to
            // the pair used by the camera.
            Observable<Pair<Uri, Uri>> schemaUri = model.buildSchemaUri();

            // zipWith joins the first rotated URI with the first pair from schemaUri into (rotated
            // source, crop destination); unless both sources emit, onNext is not called and the
            // crop view does not open.
            subscriptions.add(
                    model.applyRotation(originalUri)
                            .zipWith(
                                    schemaUri,
                                    (uri, uriPair) -> new Pair<>(uri, uriPair.first)
                            )
                            .subscribe(new Observer<Pair<Uri, Uri>>() {
                                @Override
                                public void onCompleted() {
                                    Log.d(TAG, "onCompleted: ");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.e(TAG, "onError: ", e);
                                    view.hideBlockingLoader();
                                    // Unlike init, there is no fallback to view.showError when
                                    // handleError returns false.
                                    errorView.handleError(e);
                                }

                                @Override
                                public void onNext(Pair<Uri, Uri> uriPair) {
                                    view.showCropView(uriPair.first, uriPair.second);
                                }
                            })
            );
        } else {
            view.hideBlockingLoader();
        }
    }
    @Override
    public void onCanvyWallpaperSelected(CanvyWallpaperEnum wallpaperEnum) {
        // A null selection leaves the model and preview unchanged.
        if (wallpaperEnum != null) {
            model.setCanvyWallpaper(wallpaperEnum);
            model.reLoadBackground();
        }
    }

    @Override
    public void onCheckMarkClicked() {
        // The background is saved before showSuccess, which in the activity sets RESULT_OK and
        // finishes the screen.
        model.saveBackground();
        view.showSuccess();
    }

    @Override
    public void setUri(Uri uri) {
        // Called by the activity with the crop output; it also hides the loader that cropUri
        // showed.
        model.setBackgroundImage(uri);
        model.reLoadBackground();
        view.hideBlockingLoader();
    }


    /*From model*/
    @Override
    public void loadBackgroundImage(Uri uri) {
        view.loadBackgroundImage(uri);
    }

    @Override
    public void loadBackgroundImage(int drawableId) {
        view.loadBackgroundImage(drawableId);
    }

    @Override
    public void loadBackgroundColor(int colorId) {
        view.loadBackgroundColor(colorId);
    }

    @Override
    public void setResetWallpaperRed() {
        view.setResetWallpaperRed();
    }

    @Override
    public void setResetWallpaperBlack() {
        view.setResetWallpaperBlack();
    }
}
