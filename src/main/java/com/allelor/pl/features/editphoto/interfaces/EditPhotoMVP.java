/*
 * Contract for the photo-editing screen, split into presenter, view and model roles. The presenter
 * receives user actions such as picking, cropping, fetching or clearing a picture. The model does
 * the work and reports back through RxJava Observables. The view exposes loaders, the picture
 * list, and the crop, camera and gallery screens. ModelOps has three void methods, localLogout,
 * deletePhotoFiles and deleteTempFiles, and every other method returns an Observable.
 */
package com.allelor.pl.features.editphoto.interfaces;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.util.Pair;

import com.allelor.dl.connection.server.model.response.UpdatePictureResponse;
import com.allelor.pl.features.editphoto.model.LocalContactData;
import com.allelor.pl.features.editphoto.model.PictureViewModel;

import java.util.ArrayList;

import rx.Observable;

public interface EditPhotoMVP {

    /**
     * Entry points called by the view; contact variants take a LocalContactData, while user
     * variants take no contact.
     */
    interface PresenterOps {

        void showCropView(Uri pictureUri);

        void saveImageForContact(int position, PictureViewModel pictureViewModel, LocalContactData localContactData);

        void saveImageForUser(int position, PictureViewModel pictureViewModel);

        void clearProfileImageForContact(LocalContactData localContactData);

        void cleanup();

        void clearProfileImageForUser();

        void startCamera();

        void selectLocalPhoto();

        void showTilePicture(long contactId);

        void fetchProfilePhotoForUser(String provider);

        void fetchProfilePhotoForContact(LocalContactData localContactData);

        void copyDefaultPicture(Uri localUri, LocalContactData localContactData);

    }

    /**
     * Callbacks the presenter drives; the blocking and images loaders are separate pairs, so each
     * show needs its own matching hide.
     */
    interface RequiredViewOps {

        void showBlockingLoader();

        void hideBlockingLoader();

        void showImagesLoader();

        void hideImagesLoader();

        void close();

        void showTilePicture(Bitmap drawable);

        /**
         * Takes both the source and the destination for the cropped result.
         */
        void showCropView(Uri sourceUri, Uri destinationUri);

        void setPhoto(Uri uri);

        /**
         * Receives the same pair type that buildSchemaUri emits.
         */
        void showCamera(Pair<Uri, Uri> uriDest);

        void showGallery();

        void selectPhoto(int index);

        void addPhoto(PictureViewModel pictureViewModel);

        void clearContactImage();
    }

    /**
     * Results arrive by subscribing to the returned Observables.
     */
    interface ModelOps {
        Observable<Uri> updatePhotoForContact(final int index, final PictureViewModel pictureViewModel, final LocalContactData localContactData);
        Observable<UpdatePictureResponse> updatePhotoForUser(final PictureViewModel pictureViewModel);
        Observable<Long> clearImageForContact(final LocalContactData localContactData);
        Observable<UpdatePictureResponse> clearImageForUser();
        void localLogout();

        void deletePhotoFiles();

        void deleteTempFiles();

        Observable<Pair<Uri, Uri>> buildSchemaUri();

        Observable<PictureViewModel> fetchPhotoFromHistory();

        /**
         * Same as the no-argument form but takes a Long identifier.
         */
        Observable<PictureViewModel> fetchPhotoFromHistory(Long identifier);

        Observable<PictureViewModel> fetchInstagramProfilePhoto();

        Observable<PictureViewModel> fetchGooglePlusProfilePhoto();

        Observable<PictureViewModel> fetchFacebookProfilePhoto();

        Observable<PictureViewModel> fetchLinkedinProfilePhoto();

        Observable<PictureViewModel> searchPhotoOnFacebookByPublicData(ArrayList<String> emailsList, ArrayList<String> namesList);

        Observable<PictureViewModel> searchPhotoOnGoogleImages(ArrayList<String> namesList, String photo);

        Observable<PictureViewModel> fetchPhotoFromFacebook(String fromFacebook);

        Observable<PictureViewModel> fetchPhotoFromGooglePlus(String providerPlus);

        Observable<PictureViewModel> fetchPhotoFromCanvy(long contactId);

        Observable<PictureViewModel> copyDefaultPicture(Uri localUri, LocalContactData localContactData);

        Observable<Uri> applyRotation(Uri currentInputUri);

        /**
         * Emits a Bitmap, the type that RequiredViewOps.showTilePicture accepts.
         */
        Observable<Bitmap> drawDefaultPhoto(long oldThemeColor);
    }
}
