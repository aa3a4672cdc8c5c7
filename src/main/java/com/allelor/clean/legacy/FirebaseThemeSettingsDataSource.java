/*
 * Syncs the user's background image with Firebase Storage, under a per-user image folder with the
 * fixed child name background.jpg. Both wallpaper methods first read the signed-in uid. When there
 * is none, they sign in through tryFirebaseAuth with the stored user's Firebase token, which
 * blocks the subscribing thread until sign-in answers. updateWallpaper uploads or deletes the
 * remote file and then returns the path it was given. readWallpaperFromStorage downloads the
 * remote file into a new local file and emits a content URI for it. The remaining methods do no
 * remote work.
 */
package com.allelor.clean.legacy;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.allelor.data.user.UserConnectionManager;
import com.allelor.dl.connection.firebase.FirebaseAuthentication;
import com.allelor.dl.connection.firebase.FirebaseRef;
import com.allelor.entities.settings.BackgroundType;
import com.allelor.entities.settings.BlurIntensity;
import com.allelor.entities.settings.ColorPalette;
import com.allelor.entities.settings.DisplayContactName;
import com.allelor.entities.settings.DisplayTilesContent;
import com.allelor.entities.settings.FontSize;
import com.allelor.entities.settings.TilesSpacing;
import com.allelor.entities.widget.ThemeCategory;
import com.allelor.usecase.settings.theme.ThemeSettingsRepository;
import com.allelor.util.ImageUtil;
import com.allelor.util.Log;
import com.allelor.util.NetworkConnectionUtil;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.io.IOException;

import rx.Emitter;
import rx.Observable;

public class FirebaseThemeSettingsDataSource implements ThemeSettingsRepository {

    private static final String TAG = FirebaseThemeSettingsDataSource.class.getName();

    private final Context context;

    public FirebaseThemeSettingsDataSource(Context context) {
        this.context = context;
    }

    @Override
    public Observable<String> updateWallpaper(BackgroundType backgroundType, String imageFilePath) {
        // fromCallable defers the whole body until subscription, so the sign-in and Storage calls
        // run on whatever scheduler the caller subscribes on.
        return Observable.fromCallable(() -> {

            String uid = FirebaseAuthentication.INSTANCE.getUid();
            try {
                if (uid == null) {
                    // blocks until the firebase sign-in responds
                    uid = tryFirebaseAuth();
                }
            } catch (Exception e) {
                // If sign-in throws, the caller still receives imageFilePath unchanged and Storage
                // is not touched, so a sign-in failure does not reach the subscriber as an error.
                return imageFilePath;
            }

            StorageReference imageRef = FirebaseRef.INSTANCE.imageStorage(uid)
                    .child("background.jpg");

            if (backgroundType != BackgroundType.STORAGE || imageFilePath == null) {
                imageRef.delete();
            } else {
                // delete and putFile only start Storage tasks. The path is returned without
                // waiting for them to finish, so the emitted value says nothing about whether the
                // upload or delete succeeded.
                imageRef.putFile(Uri.parse(imageFilePath));
            }

            return imageFilePath;
        });
    }

    @Override
    public Observable<BlurIntensity> updateBlurIntensity(int intensity) {
        return Observable.empty();
    }

    @Override
    public Observable<ColorPalette> updateColorPalette(ColorPalette colorPalette) {
        return Observable.empty();
    }

    @Override
    public Observable<ThemeCategory> updateThemeCategory(ThemeCategory themeCategory) {
        return Observable.empty();
    }

    @Override
    public Observable<Boolean> updateTransparentTiles(Boolean value) {
        return Observable.empty();
    }

    @Override
    public Observable<String> readWallpaperFromStorage() {
        // Observable.create is used because the result arrives later from Firebase task listeners,
        // after this lambda has returned. LATEST backpressure keeps only the newest pending item.
        return Observable.create(emitter -> {


            try {
                String uid = FirebaseAuthentication.INSTANCE.getUid();

                try {
                    if (uid == null) {
                        // blocks until the firebase sign-in responds
                        uid = tryFirebaseAuth();
                    }
                } catch (Exception e) {
                    // A sign-in failure is passed to the subscriber, and the method stops before
                    // the network check or any file is created.
                    emitter.onError(e);
                    return;
                }

                // The network check comes after sign-in, so an offline device can still spend time
                // on the sign-in attempt before it gets NetworkErrorException.
                if (!NetworkConnectionUtil.isNetworkAvailable(context)) {
                    emitter.onError(new NetworkErrorException());
                    return;
                }

                // The download target is a new local file named by ImageUtil.buildTempFilename. An
                // IOException from creating it goes to the outer catch and becomes onError.
                File image = ImageUtil.createImageFile(ImageUtil.buildTempFilename(context));

                FirebaseRef.INSTANCE.imageStorage(uid)
                        .child("background.jpg")
                        .getFile(image)
                        .addOnSuccessListener(
                                taskSnapshot -> {
                                    // FileProvider turns the downloaded file into a content URI
                                    // under the fixed authority. The authority must match a
                                    // provider declared by the app, and the file must lie in one
                                    // of that provider's configured paths, or getUriForFile throws
                                    // IllegalArgumentException.
                                    String wallpaperUri = FileProvider
                                            .getUriForFile(context, "com.allelor.fileprovider", image)
                                            .toString();

                                    emitter.onNext(wallpaperUri);
                                }
                        )
                        .addOnFailureListener(exception -> {
                                    // The download failure is logged and then forwarded unchanged
                                    // to the subscriber.
                                    Log.d(TAG, "onFailure: downloadBackgroundImageFromFirebase: " + exception.getMessage());
                                    emitter.onError(exception);

                                }

                        );
            } catch (IOException e) {
                e.printStackTrace();
                emitter.onError(e);
            }

        }, Emitter.BackpressureMode.LATEST);
    }

    @Override
    public Observable<String> removeWallpaper() {
        return Observable.empty();
    }

    @Override
    public Observable<BlurIntensity> readBlurIntensity() {
        return Observable.empty();
    }

    @Override
    public Observable<BackgroundType> readWallpaperType() {
        return null;
    }

    @Override
    public Observable<Integer> readWallpaperFromCanvyWallpaper() {
        return null;
    }

    @Override
    public Observable<ColorPalette> readColorPalette() {
        return Observable.empty();
    }

    @Override
    public Observable<ThemeCategory> readThemeCategory() {
        return Observable.empty();
    }

    @Override
    public Observable<Boolean> readTransparentTiles() {
        return Observable.empty();
    }

    @Override
    public Observable<DisplayContactName> readDisplayContactName() {
        return Observable.empty();
    }

    @Override
    public Observable<DisplayContactName> updateDisplayContactName(DisplayContactName content) {
        return Observable.empty();
    }

    @Override
    public Observable<DisplayTilesContent> readDisplayTilesContent() {
        return Observable.empty();
    }

    @Override
    public Observable<DisplayTilesContent> updateDisplayTilesContent(DisplayTilesContent content) {
        return Observable.empty();
    }

    @Override
    public Observable<FontSize> readFontSize() {
        return Observable.empty();
    }

    @Override
    public Observable<FontSize> updateFontSize(FontSize fontSize) {
        return Observable.empty();
    }

    @Override
    public Observable<TilesSpacing> readTilesSpacing() {
        return Observable.empty();
    }

    @Override
    public Observable<TilesSpacing> updateTilesSpacing(TilesSpacing tilesSpacing) {
        return Observable.empty();
    }

    @Override
    public Observable<Boolean> updateResetTheme() {
        return null;
    }

    @Override
    public Observable<Boolean> readCanResetTheme() {
        return null;
    }

    @Override
    public Observable<Boolean> updateResetWallpaper() {
        return null;
    }

    @Override
    public Observable<Boolean> readCanResetWallpaper() {
        return null;
    }

    /**
     * Blocks on toBlocking().single() until the sign-in Observable emits, and single() throws if
     * it emits no value or more than one. A false result becomes an Exception, which the callers
     * catch. On success the uid is read again, because the earlier read happened before sign-in.
     */
    private String tryFirebaseAuth() throws Exception {

        Boolean isAuth = FirebaseAuthentication.INSTANCE
                .signIn(UserConnectionManager.getUser(context).getFirebaseToken())
                .toBlocking()
                .single();

        if (!isAuth) {
            throw new Exception("Firebase authentication not available.");
        }

        String uid = FirebaseAuthentication.INSTANCE.getUid();
        return uid;
    }

}
