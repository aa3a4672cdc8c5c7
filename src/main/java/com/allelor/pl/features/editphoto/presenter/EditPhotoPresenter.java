/*
 * Connects the photo-editing screen to its model by subscribing to model Observables and
 * translating each emission, completion or error into view calls. Most actions show a loader first
 * and hide it in both onCompleted and onError, because an Rx stream ends with exactly one of the
 * two. Errors go to the separate error view: camera and crop failures through handleError, all
 * others through forceHandleError. Every subscription is collected in one CompositeSubscription,
 * so cleanup can cancel all pending work at once when the screen goes away.
 */
package com.allelor.pl.features.editphoto.presenter;

import android.net.Uri;
import android.support.v4.util.Pair;
import android.util.Log;

import com.allelor.dl.connection.server.model.response.UpdatePictureResponse;
import com.allelor.pl.features.editphoto.interfaces.EditPhotoMVP;
import com.allelor.pl.features.editphoto.model.LocalContactData;
import com.allelor.pl.features.editphoto.model.PictureViewModel;
import com.allelor.pl.features.editphoto.view.ErrorEditPhotoView;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class EditPhotoPresenter implements EditPhotoMVP.PresenterOps {

    private static final String TAG = "EditPhotoPresenter";

    private final EditPhotoMVP.RequiredViewOps view;
    private final ErrorEditPhotoView errorEditPhotoView;
    private final EditPhotoMVP.ModelOps model;

    /**
     * Holds every active subscription this presenter starts, so cleanup can unsubscribe them
     * together; a subscription left out of it keeps delivering to the view after cleanup.
     */
    private final CompositeSubscription subscriptions;

    public EditPhotoPresenter(EditPhotoMVP.RequiredViewOps view, ErrorEditPhotoView errorEditPhotoView,
                              EditPhotoMVP.ModelOps model) {
        this.view = view;
        this.errorEditPhotoView = errorEditPhotoView;
        this.model = model;

        subscriptions = new CompositeSubscription();
    }

    @Override
    public void copyDefaultPicture(Uri uri, LocalContactData contactData) {
        Log.d(TAG, "copyDefaultPicture: ");
        // The blocking loader is hidden again in onCompleted or onError, whichever ends the
        // stream, so it never stays on screen after the model finishes.
        view.showBlockingLoader();

        // Asks the model to copy the picture at the given Uri for this contact and shows each
        // resulting picture as the current one.
        subscriptions.add(model.copyDefaultPicture(uri, contactData)
                .subscribe(new Subscriber<PictureViewModel>() {

                    @Override
                    public void onCompleted() {
                        Log.d(TAG, "onCompleted: ");
                        view.hideBlockingLoader();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        view.hideBlockingLoader();
                        // The loader is hidden before the error is reported, so any error UI
                        // appears on an unblocked screen.
                        errorEditPhotoView.forceHandleError(e);
                    }

                    @Override
                    public void onNext(PictureViewModel pictureViewModel) {
                        Log.d(TAG, "onNext: " + pictureViewModel);
                        // Order matters: the picture is added to the list first, then shown in the
                        // main image, then list position 0 is marked as selected.
                        view.addPhoto(pictureViewModel);
                        view.setPhoto(pictureViewModel.localUri);
                        view.selectPhoto(0);
                    }
                }));
    }

    @Override
    public void startCamera() {
        Log.d(TAG, "startCamera: ");
        view.showBlockingLoader();
        // buildSchemaUri yields a pair of Uris; the whole pair is handed to showCamera, which
        // decides how to use both halves.
        subscriptions.add(model.buildSchemaUri()
                .subscribe(new Subscriber<Pair<Uri, Uri>>() {
                    @Override
                    public void onCompleted() {
                        view.hideBlockingLoader();
                        Log.d(TAG, "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Camera setup failures hide the loader and pass the error to the error
                        // view.
                        view.hideBlockingLoader();
                        Log.e(TAG, "onError: ", e);
                        errorEditPhotoView.handleError(e);
                    }

                    @Override
                    public void onNext(Pair<Uri, Uri> uriPair) {
                        Log.d(TAG, "onNext: ");
                        view.showCamera(uriPair);
                    }
                }));
    }

    @Override
    public void selectLocalPhoto() {
        view.showGallery();
    }

    @Override
    public void showCropView(Uri uri) {
        view.showBlockingLoader();
        // Creating this Observable starts nothing yet; the model work only runs once zipWith
        // subscribes to it.
        Observable<Pair<Uri, Uri>> buildSchemaUriObservable = model.buildSchemaUri();

        // zipWith pairs the n-th rotated-image Uri with the n-th schema pair and keeps only the
        // schema pair's first Uri. For example, rotation emitting R and schema emitting (A, B)
        // produce one pair (R, A), and B is dropped. If either source emits nothing, no pair is
        // emitted and only completion or an error reaches the observer.
        subscriptions.add(model.applyRotation(uri)
                .zipWith(buildSchemaUriObservable, (outPath, schemaUri) ->
                        new Pair<Uri, Uri>(outPath, schemaUri.first))
                .subscribe(new Observer<Pair<Uri, Uri>>() {

                    @Override
                    public void onCompleted() {
                        Log.d(TAG, "onCompleted: ");
                        view.hideBlockingLoader();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        view.hideBlockingLoader();
                        errorEditPhotoView.handleError(e);
                    }

                    @Override
                    public void onNext(Pair<Uri, Uri> uriPair) {
                        // The first Uri is the rotated source image and the second is the schema
                        // destination Uri, in that order.
                        view.showCropView(uriPair.first, uriPair.second);
                    }
                }));
    }

    @Override
    public void fetchProfilePhotoForUser(final String name) {
        view.showImagesLoader();
        // mergeDelayError interleaves the pictures from all six sources as each one arrives. An
        // error from one source is held back until the other sources finish, so a single failing
        // lookup does not cut off results from the rest.
        subscriptions.add(Observable
                .mergeDelayError(
                        model.fetchPhotoFromHistory(),
                        model.fetchFacebookProfilePhoto(),
                        model.fetchInstagramProfilePhoto(),
                        model.fetchGooglePlusProfilePhoto(),
                        model.fetchLinkedinProfilePhoto(),
                        model.searchPhotoOnGoogleImages(null, name))
                .subscribe(new Observer<PictureViewModel>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: ");
                        view.hideImagesLoader();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // When any source has failed, the stream ends here instead of in
                        // onCompleted, after every successful picture has already been added.
                        Log.e(TAG, "onError: ", e);
                        view.hideImagesLoader();
                        errorEditPhotoView.forceHandleError(e);
                    }

                    @Override
                    public void onNext(PictureViewModel pictureViewModel) {
                        Log.d(TAG, "onNext: " + pictureViewModel);
                        view.addPhoto(pictureViewModel);
                    }
                }));
    }

    @Override
    public void fetchProfilePhotoForContact(LocalContactData contactData) {
        view.showImagesLoader();
        // Same merge-with-delayed-errors scheme as the user path, but every source is keyed by the
        // contact's id, name, emails or phones.
        subscriptions.add(Observable
                .mergeDelayError(
                        model.fetchPhotoFromHistory(contactData.getContactId()),
                        model.fetchPhotoFromFacebook(contactData.getName()),
                        model.searchPhotoOnFacebookByPublicData(contactData.getEmailsList(),
                                contactData.getPhonesList()),
                        model.fetchPhotoFromGooglePlus(contactData.getName()),
                        model.searchPhotoOnGoogleImages(contactData.getEmailsList(),
                                contactData.getName()),
                        model.fetchPhotoFromCanvy(contactData.getContactId())
                )
                .distinct(pictureViewModel -> pictureViewModel.pictureHash)
                .distinct(pictureViewModel -> pictureViewModel.sourceUri)
                .subscribe(new Observer<PictureViewModel>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: ");
                        view.hideImagesLoader();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        view.hideImagesLoader();
                        errorEditPhotoView.forceHandleError(e);
                    }

                    @Override
                    public void onNext(PictureViewModel pictureViewModel) {
                        Log.d(TAG, "onNext: " + pictureViewModel);
                        view.addPhoto(pictureViewModel);
                    }
                }));
    }

    @Override
    public void saveImageForContact(final int selectedPosition,
                                    PictureViewModel pictureViewModel,
                                    LocalContactData localContactData) {

        view.showBlockingLoader();
        // The model receives the list position along with the picture and contact and emits the
        // Uri that now stands for the saved photo.
        subscriptions.add(model.updatePhotoForContact(selectedPosition, pictureViewModel, localContactData)
                .subscribe(new Observer<Uri>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: ");
                        view.hideBlockingLoader();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        view.hideBlockingLoader();
                        manageException(e);
                    }

                    @Override
                    public void onNext(Uri uri) {
                        Log.i(TAG, "onNext: ");
                        // The view is first marked at the saved position and then shows the Uri
                        // returned by the model, not the picture's own local Uri.
                        view.selectPhoto(selectedPosition);
                        view.setPhoto(uri);
                    }
                }));
    }

    @Override
    public void saveImageForUser(final int selectedPosition,
                                 final PictureViewModel pictureViewModel) {
        view.showBlockingLoader();
        // Only the picture goes to the model; selectedPosition is kept for use when the response
        // arrives.
        subscriptions.add(model.updatePhotoForUser(pictureViewModel)
                .subscribe(new Subscriber<UpdatePictureResponse>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: ");
                        view.hideBlockingLoader();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        view.hideBlockingLoader();
                        manageException(e);
                    }

                    @Override
                    public void onNext(UpdatePictureResponse updatePictureResponse) {
                        Log.i(TAG, "onNext: ");
                        view.selectPhoto(selectedPosition);
                        // The response body is not read; the view shows the local Uri of the
                        // picture that was passed in.
                        view.setPhoto(pictureViewModel.localUri);
                    }
                }));
    }

    @Override
    public void showTilePicture(long contactId) {
        Log.i(TAG, "showTilePicture: ");
        // This call shows no loader and has no completion handler. Each emitted path goes straight
        // to the view, and an error goes to the error view.
        subscriptions.add(model.drawDefaultPhoto(contactId).subscribe(
                path -> view.showTilePicture(path),
                throwable -> manageException(throwable)
        ));
    }

    @Override
    public void clearProfileImageForContact(LocalContactData localContactData) {
        view.showBlockingLoader();
        subscriptions.add(model.clearImageForContact(localContactData)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: ");
                        view.hideBlockingLoader();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        view.hideBlockingLoader();
                        manageException(e);
                    }

                    @Override
                    public void onNext(Long updated) {
                        Log.d(TAG, "onNext: updated : " + updated);
                        view.clearContactImage();
                    }
                }));
    }

    @Override
    public void clearProfileImageForUser() {
        view.showBlockingLoader();

        subscriptions.add(model.clearImageForUser()
                .subscribe(new Subscriber<UpdatePictureResponse>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: ");
                        view.hideBlockingLoader();
                        // For the user, the image is cleared only once the stream completes, so a
                        // failure after the response arrives leaves the current image in place.
                        view.clearContactImage();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        view.hideBlockingLoader();
                        manageException(e);
                    }

                    @Override
                    public void onNext(UpdatePictureResponse updatePictureResponse) {
                        Log.i(TAG, "onNext: ");
                    }
                }));
    }

    @Override
    public void cleanup() {
        Log.d(TAG, "cleanup: ");
        model.deleteTempFiles();
        model.deletePhotoFiles();
        subscriptions.clear();
    }

    /**
     * Shared error path for save, clear and tile actions: it always uses forceHandleError.
     */
    private void manageException(Throwable throwable) {
        errorEditPhotoView.forceHandleError(throwable);
    }
}
