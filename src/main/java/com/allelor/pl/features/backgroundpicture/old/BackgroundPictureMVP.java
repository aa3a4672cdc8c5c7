/*
 * Declares the four contracts of the background picture screen. The presenter drives a ViewOps and
 * a ModelOps, and the view forwards user actions through PresenterOps. The model reports back
 * through ModelToPresenter, whose methods repeat the background-loading and reset-colour calls of
 * ViewOps. BackgroundPictureModel implements ModelOps and receives its ModelToPresenter in the
 * constructor.
 */
package com.allelor.pl.features.backgroundpicture.old;

import android.net.Uri;
import android.support.v4.util.Pair;

import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.pl.features.backgroundpicture.canvywallpaper.model.CanvyWallpaperEnum;

import java.util.List;

import rx.Observable;

public class BackgroundPictureMVP {
    public interface ViewOps {
        void showSuccess();

        void showError();

        /**
         * Takes the pair of Uris that ModelOps.buildSchemaUri emits.
         */
        void showCamera(Pair<Uri, Uri> schemaUris);

        void showBlockingLoader();

        void hideBlockingLoader();

        void showCropView(Uri inUri, Uri nUri);

        void showGallery();

        void loadContacts(List<ContactEntity> contactEntityList);

        void showCanvyWallpaper();

        void loadBackgroundImage(Uri imageUrl);

        void loadBackgroundImage(int resourceId);

        void loadBackgroundColor(int color);

        /**
         * These are the two states of the reset control; BackgroundPictureModel picks black only
         * for one specific wallpaper.
         */
        void setResetWallpaperRed();

        void setResetWallpaperBlack();

        /**
         * Shows network error to user
         */
        void showNetworkError();
    }

    public interface PresenterOps {
        void init();

        void onGalleryResult(Uri imageUrl);

        void onCameraResult(Uri imageUrl);

        void onTakePhotoClicked();

        void onGalleryClicked();

        void onResetWallpaperClicked();

        void onCanvyWallpaperClicked();

        void onCanvyWallpaperSelected(CanvyWallpaperEnum cwe);

        void onCheckMarkClicked();

        void setUri(Uri inUri);
    }

    // Operations offered by the Model layer to the Presenter layer.
    public interface ModelOps {
        Observable<Pair<Uri, Uri>> buildSchemaUri();

        Observable<Uri> applyRotation(Uri imageUrl);

        void setBackgroundImage(Uri imageUrl);

        void setCanvyWallpaper(CanvyWallpaperEnum cwe);

        /**
         * Writes to persistent settings the pending choice made through setBackgroundImage,
         * setCanvyWallpaper or resetBackgroundWallpaper; until then the choice lives only in the
         * model.
         */
        void saveBackground();

        void resetBackgroundWallpaper();

        Observable<List<ContactEntity>> getContactEntities();

        void reLoadBackground();
    }

    // Operations offered by the Presenter layer to the Model layer.
    public interface ModelToPresenter {
        void loadBackgroundImage(Uri imageUrl);

        void loadBackgroundImage(int resourceId);

        void loadBackgroundColor(int color);

        void setResetWallpaperRed();

        void setResetWallpaperBlack();
    }
}
