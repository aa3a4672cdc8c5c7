/*
 * Keeps a pending background choice made of a type, a wallpaper value and an image Uri, all seeded
 * from SettingsInteractor when the model is constructed. The setters and the reset change only
 * these fields. saveBackground writes them back to settings, and reLoadBackground pushes the
 * pending choice to the presenter so the preview matches it. The model also supplies Observables
 * that build camera Uris, rotate a picked image and load the contacts shown in the preview.
 */
package com.allelor.pl.features.backgroundpicture.old.model;

import android.content.Context;
import android.net.Uri;
import android.support.v4.util.Pair;
import android.util.Log;

import com.allelor.R;
import com.allelor.bl.contacts.algorithm.process.AlgorithmFactory;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.entities.settings.BackgroundType;
import com.allelor.pl.features.backgroundpicture.canvywallpaper.model.CanvyWallpaperEnum;
import com.allelor.pl.features.backgroundpicture.old.BackgroundPictureMVP;
import com.allelor.util.CanvyUtils;
import com.allelor.util.ImageUtil;
import com.allelor.util.RxJavaUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class BackgroundPictureModel implements BackgroundPictureMVP.ModelOps {
    public static final String TAG = "BackgroundPictureModel";
    private final BackgroundPictureMVP.ModelToPresenter presenter;
    private final Context context;
    private BackgroundType newBackgroundType;
    private String newBackgroundValue;
    private Uri newBackgroundUri;


    public BackgroundPictureModel(Context context, BackgroundPictureMVP.ModelToPresenter profilePhotoPresenterMVP) {
        this.context = context;
        presenter = profilePhotoPresenterMVP;

        SettingsInteractor si = new SettingsInteractor(context);
        newBackgroundType = si.getBackgroundType();
        newBackgroundValue = si.getBackgroundValue();
        newBackgroundUri = si.getBackgroundLocalPath();
    }

    @Override
    public Observable<Pair<Uri, Uri>> buildSchemaUri() {
        Log.d(TAG, "buildSchemaUri: ");
        return RxJavaUtil.ioToUiObservable(Observable.fromCallable(() -> ImageUtil.buildSchemaUris(context)));
    }

    @Override
    public void setBackgroundImage(Uri imageUrl) {
        newBackgroundType = BackgroundType.STORAGE;
        newBackgroundUri = imageUrl;
    }

    @Override
    public Observable<Uri> applyRotation(Uri imageUrl) {
        com.allelor.util.Log.d(TAG, "applyRotation: ");
        return RxJavaUtil.ioToUiObservable(Observable.fromCallable(() -> ImageUtil.handleSamplingAndRotationBitmap(context, imageUrl)));
    }

    @Override
    public void setCanvyWallpaper(CanvyWallpaperEnum cwe) {
        newBackgroundType = BackgroundType.WALLPAPER;
        // Stores the enum's index as a string; reLoadBackground turns it back into a wallpaper
        // with CanvyWallpaperEnum.fromIndex.
        newBackgroundValue = String.valueOf(cwe.toIndexInt());
    }

    @Override
    public void saveBackground() {
        SettingsInteractor si = new SettingsInteractor(context);
        // Marks the background as not uploaded first. For a stored image, the local path is
        // written before uploadBackgroundPicture runs.
        si.setIsBackgroundUploaded(false);
        if (newBackgroundType == BackgroundType.STORAGE) {
            si.setBackgroundLocalPath(newBackgroundUri.toString());
            si.uploadBackgroundPicture();
        } else {
            si.setBackgroundLocalPath(null);
            // Reads the previously saved type, so it must run before setBackgroundType below
            // overwrites it. A saved STORAGE image is removed only when switching to another type.
            if (si.getBackgroundType() == BackgroundType.STORAGE) {
                si.removeBackgroundPicture();
            }
        }

        si.setBackgroundType(newBackgroundType);
        // The value is written for every type, so after an image is chosen the last wallpaper
        // index is kept as well.
        si.setBackgroundValue(newBackgroundValue);
    }

    @Override
    public void resetBackgroundWallpaper() {
        // Only the type changes; the value and Uri are kept, and reLoadBackground then shows the
        // plain colour.
        newBackgroundType = BackgroundType.NONE;
    }

    @Override
    public Observable<List<ContactEntity>> getContactEntities() {
        // This Observable does not go through ioToUiObservable, so the subscriber chooses the
        // thread for the contacts query.
        return Observable.fromCallable(() -> {
            List<ContactEntity> contactEntities = ContactsHelper.getAllContacts(context);

            AlgorithmFactory.create(context, contactEntities, AlgorithmFactory.AlgorithmCreateType.ALGORITHM_FAST).process();

            // The preview shows at most 16 contacts
            int size = contactEntities.size() < 16 ? contactEntities.size() : 16;
            // For 40 contacts size is 16, for 5 it is 5, and an empty list gives an empty result.
            // The copy takes the first entries after process() has run.
            List<ContactEntity> entities = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                entities.add(contactEntities.get(i));
            }

            return entities;
        });
    }

    @Override
    public void reLoadBackground() {
        // Any type other than STORAGE or WALLPAPER, including NONE, falls through to the colour
        // branch.
        if (newBackgroundType == BackgroundType.STORAGE) {
            presenter.loadBackgroundImage(newBackgroundUri);
        } else if (newBackgroundType == BackgroundType.WALLPAPER) {
            presenter.loadBackgroundImage(CanvyWallpaperEnum.fromIndex(newBackgroundValue).getImageResId());
        } else {
            presenter.loadBackgroundColor(CanvyUtils.Colors.getColor(context, R.color.main_background_color));
        }

        // The control turns black only when the pending type is WALLPAPER and its value equals
        // Wallpaper1's string form; every other case, including a null value, gets red.
        if (newBackgroundType == BackgroundType.WALLPAPER && newBackgroundValue != null && CanvyWallpaperEnum.Wallpaper1.toString().equals(newBackgroundValue)) {
            presenter.setResetWallpaperBlack();
        } else {
            presenter.setResetWallpaperRed();
        }
    }
}
