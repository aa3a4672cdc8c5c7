/*
 * Keeps the signed-in user's profile in step between the server API and a local database copy, and
 * exposes the reads and edits as RxJava Observables. Profile reads go to the server when the
 * network is reachable and fall back to the stored row otherwise. Each successful server call is
 * followed by a write to the local repo, so the cached profile mirrors what the server accepted.
 * Photo changes first upload to or delete from Firebase Storage under the Firebase user id,
 * signing in with the stored token when no id is present, and only then tell the server.
 */
package com.allelor.dl.interactor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.allelor.R;
import com.allelor.data.user.profile.UserProfileDataSource;
import com.allelor.dl.connection.firebase.FirebaseAuthentication;
import com.allelor.dl.connection.firebase.FirebaseRef;
import com.allelor.dl.connection.server.apis.UserProfileApi;
import com.allelor.dl.connection.server.model.request.UpdateNameRequest;
import com.allelor.dl.connection.server.model.request.UpdatePictureRequest;
import com.allelor.dl.connection.server.model.response.ProfileResponse;
import com.allelor.dl.connection.server.model.response.UpdatePictureResponse;
import com.allelor.entities.userprofile.DetailPrivacy;
import com.allelor.entities.userprofile.MyProfile;
import com.allelor.entities.userprofile.MyProfileFullname;
import com.allelor.entities.userprofile.MyProfilePicture;
import com.allelor.entities.userprofile.MyProfileUsername;
import com.allelor.pl.features.editphoto.model.PictureViewModel;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.usecase.contactpicture.UpdatePictureListUsecase;
import com.allelor.util.ImageUtil;
import com.allelor.util.NetworkConnectionUtil;
import com.allelor.util.RxJavaUtil;
import com.google.firebase.storage.StorageReference;

import java.io.File;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import static com.allelor.common.utils.ResourcesUtil.getString;
import static com.allelor.data.server.ApiManager.serverApi;
import static com.allelor.data.user.UserConnectionManager.getUser;
import static com.allelor.entities.userprofile.DetailPrivacy.fromLiteral;
import static com.allelor.util.ImageUtil.buildRootFilename;
import static com.allelor.util.ImageUtil.downloadImage;

public class MyProfileInteractor {

    private static final String TAG = "MyProfileInteractor";
    /**
     * Used for network checks, the current user lookup, the server URL resource and app file
     * paths.
     */
    final Context context;
    /**
     * The only local store of the profile; every write path below reads the full row from it and
     * writes it back.
     */
    final UserProfileDataSource repo;

    public MyProfileInteractor(Context context) {
        this.context = context;

        // Each interactor builds its own data source over the app-wide database.
        this.repo = new UserProfileDataSource(CanvyApp.getRoomDb());
    }

    public Observable<MyProfile> readLocalProfile() {
        // fromCallable defers the query until subscription, so the database read runs on the
        // subscriber's scheduler rather than on the calling thread.
        return Observable.fromCallable(this::getLocalProfile);
    }

    public Observable<MyProfile> createProfile() {
        Log.i(TAG, "createProfile: ");

        // Offline, the cached profile is returned through RxJavaUtil.ioToUiObservable; the online
        // branch below sets no scheduler, so the caller picks threads for it.
        if (!NetworkConnectionUtil.isNetworkAvailable(context)) {
            return RxJavaUtil.ioToUiObservable(readLocalProfile());
        }

        // Fetches by the current user id, maps the response (which may download the picture file),
        // then inserts the row; getProfile takes the same path but updates instead.
        return profileApi()
                .getProfile(getUser(context).getUserId())
                .map(this::toMyProfile)
                .doOnNext(repo::insert);
    }

    public Observable<MyProfile> getProfile() {
        Log.i(TAG, "getProfile: ");

        if (!NetworkConnectionUtil.isNetworkAvailable(context)) {
            return RxJavaUtil.ioToUiObservable(readLocalProfile());
        }

        return profileApi()
                .getProfile(getUser(context).getUserId())
                .map(this::toMyProfile)
                .doOnNext(repo::update);
    }

    /**
     * Synchronous, so it must be called off the main thread; the edit methods below dereference
     * its result directly and assume a stored profile already exists.
     */
    public MyProfile getLocalProfile() {
        return this.repo.query();
    }

    public Observable<MyProfileFullname> updateName(MyProfileFullname fullname) {
        Log.i(TAG, "updateName: ");

        UpdateNameRequest updateNameRequest = new UpdateNameRequest();
        updateNameRequest.value = fullname.fullName;
        updateNameRequest.privacy = fullname.privacy.getLiteral();

        // The server response is dropped and the input echoed downstream; the local row is written
        // only after the server call succeeds, so a failed call leaves the cache untouched.
        return profileApi()
                .updateName(getUser(context).getUserId(), updateNameRequest)
                .map(aVoid -> fullname)
                .doOnNext(myProfileFullname -> {
                    // Only the fullname is replaced; every other field keeps its stored value.
                    MyProfile profile = getLocalProfile();
                    profile.fullname = fullname;
                    repo.update(profile);
                });
    }

    /**
     * Sends picture.url as given, with no upload, so the URL must already point at a hosted image;
     * addProfilePhoto handles the upload case.
     */
    public Observable<MyProfilePicture> updatePicture(MyProfilePicture picture) {
        UpdatePictureRequest updatePictureRequest = new UpdatePictureRequest();
        updatePictureRequest.value = picture.url;
        updatePictureRequest.privacy = picture.privacy.getLiteral();

        return profileApi()
                .updatePicture(getUser(context).getUserId(), updatePictureRequest)
                .map(aVoid -> picture)
                .doOnNext(myProfilePicture -> {
                    MyProfile profile = getLocalProfile();
                    profile.picture = picture;
                    repo.update(profile);
                });
    }

    /**
     * Chains the stages Firebase user check, upload to profile.jpg, download URL fetch, server
     * update, local file copy, repo update and emit; a failure at any stage ends the stream with
     * that error.
     */
    public Observable<UpdatePictureResponse> addProfilePhoto(PictureViewModel pictureModel, UpdatePictureListUsecase updatePictureListUsecase) {
        Log.i(TAG, "addProfilePhoto: " + pictureModel.localUri);

        // LATEST backpressure keeps only the newest pending value when downstream is slow.
        return rx.Observable.create(new Action1<Emitter<UpdatePictureResponse>>() {
            @Override
            public void call(Emitter<UpdatePictureResponse> emitter) {
                String uid = FirebaseAuthentication.INSTANCE.getUid();

                // No Firebase user yet: tryFirebaseAuth signs in by blocking, so this Observable
                // needs a background scheduler.
                if (uid == null) {
                    try {
                        uid = tryFirebaseAuth();
                    } catch (Exception e) {
                        emitter.onError(e);
                        return;
                    }
                }

                // The fixed name profile.jpg means each upload replaces the user's previous photo
                // in storage.
                FirebaseRef.INSTANCE.imageStorage(uid).child("profile.jpg")
                        .putFile(pictureModel.localUri)
                        .addOnSuccessListener(taskSnapshot -> {
                            taskSnapshot.getMetadata()
                                    .getReference()
                                    .getDownloadUrl()
                                    .addOnCompleteListener(task -> {
                                        // A failed URL fetch ends the stream with the task's own
                                        // exception, or with a generic one when the task holds
                                        // none.
                                        if (!task.isSuccessful()) {
                                            emitter.onError(task.getException() != null
                                                    ? task.getException()
                                                    : new Exception("Download URL not available."));
                                            return;
                                        }
                                        Uri downloadUrl = task.getResult();
                                        MyProfile profile = getLocalProfile();

                                        UpdatePictureRequest request = new UpdatePictureRequest();
                                        request.value = downloadUrl.toString();
                                        // Privacy is taken from the stored picture; only the URL
                                        // changes.
                                        request.privacy = profile.picture.privacy.getLiteral();

                                        // Holds the inner server subscription so that onError can
                                        // cancel it.
                                        final CompositeSubscription compositeSubscription = new CompositeSubscription();
                                        compositeSubscription.add(
                                                profileApi()
                                                        .updatePicture(getUser(context).getUserId(), request)
                                                        .subscribeOn(Schedulers.io())
                                                        .subscribe(new Subscriber<UpdatePictureResponse>() {
                                                            @Override
                                                            public void onCompleted() {
                                                                // onNext has already run by now, so the repo holds
                                                                // the new URL before completion reaches the caller.
                                                                emitter.onCompleted();
                                                                unsubscribe();
                                                            }

                                                            @Override
                                                            public void onError(Throwable e) {
                                                                emitter.onError(e);
                                                                compositeSubscription.unsubscribe();
                                                            }

                                                            @Override
                                                            public void onNext(UpdatePictureResponse pictureResponse) {
                                                                try {
                                                                    // The URL the server just accepted becomes the
                                                                    // stored URL.
                                                                    profile.picture.url = request.value;

                                                                    // The picked image is copied to a fixed "__profile"
                                                                    // file in app storage, and the copy is skipped when
                                                                    // the picked file is already that file.
                                                                    File newFile = ImageUtil.createImageFile(ImageUtil.buildRootFilename(context, "__profile"));
                                                                    File pickedFile = new File(pictureModel.localUri.getPath());
                                                                    if (!newFile.equals(pickedFile)) {
                                                                        ImageUtil.copy(pickedFile, newFile);
                                                                    }
                                                                    profile.picture.localPath = newFile.getAbsolutePath();
                                                                    repo.update(profile);

                                                                    emitter.onNext(pictureResponse);
                                                                } catch (Exception e) {
                                                                    // A failure in the copy or the repo write becomes a
                                                                    // stream error even though the server already holds
                                                                    // the new URL.
                                                                    emitter.onError(e);
                                                                }
                                                            }
                                                        }));
                                    });
                        })
                        .addOnFailureListener(emitter::onError);
            }
        }, Emitter.BackpressureMode.LATEST);
    }

    /**
     * Blocks on the single result of the sign-in Observable; false throws, and true re-reads the
     * uid, which sign-in is expected to have set.
     */
    final String tryFirebaseAuth() throws Exception {
        boolean success = FirebaseAuthentication.INSTANCE.signIn(getUser(context).getFirebaseToken())
                .toBlocking()
                .single();

        if (!success) throw new Exception("Firebase authentication not available.");

        return FirebaseAuthentication.INSTANCE.getUid();
    }

    /**
     * The reverse of addProfilePhoto: delete the storage object, tell the server, then clear the
     * picture locally.
     */
    public Observable<UpdatePictureResponse> clearProfilePhoto() {
        Log.i(TAG, "clearProfilePhoto: ");

        return rx.Observable.create(new Action1<Emitter<UpdatePictureResponse>>() {
            @Override
            public void call(Emitter<UpdatePictureResponse> emitter) {
                String uid = FirebaseAuthentication.INSTANCE.getUid();

                if (uid == null) {
                    try {
                        uid = tryFirebaseAuth();
                    } catch (Exception e) {
                        emitter.onError(e);
                        return;
                    }
                }

                StorageReference storage = FirebaseRef.INSTANCE.imageStorage(uid);
                // The server is told only after the storage delete succeeds; a failed delete ends
                // the stream with its error and leaves the server and local row unchanged.
                storage.child("/profile.jpg").delete()
                        .addOnSuccessListener(aVoid -> profileApi()
                                .deletePicture(getUser(context).getUserId())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Subscriber<UpdatePictureResponse>() {
                                    @Override
                                    public void onCompleted() {
                                        emitter.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        emitter.onError(e);
                                    }

                                    @Override
                                    public void onNext(UpdatePictureResponse updatePictureResponse) {
                                        // Both URL and local path are cleared, so checkAndDownload
                                        // later sees no picture to reuse; the cached file on disk
                                        // is not removed here.
                                        MyProfile profile = getLocalProfile();
                                        profile.picture.url = null;
                                        profile.picture.localPath = null;
                                        repo.update(profile);

                                        emitter.onNext(updatePictureResponse);
                                    }
                                }))
                        .addOnFailureListener(emitter::onError);
            }
        }, Emitter.BackpressureMode.LATEST);
    }

    /**
     * Rebuilt on every call from the server URL resource and the user's current server token, so a
     * refreshed token is used on the next request.
     */
    final UserProfileApi profileApi() {
        return serverApi(
                getString(context, R.string.server_url),
                getUser(context).getServerToken(),
                UserProfileApi.class);
    }

    /**
     * Runs on the server Observable's thread, including any image download. Username privacy is
     * always PUBLIC, while fullname and picture privacy are parsed from the response literals.
     */
    private MyProfile toMyProfile(ProfileResponse response) {
        MyProfile myProfile = new MyProfile();

        MyProfile current = getLocalProfile();
        MyProfileUsername username = new MyProfileUsername(response.username);
        username.privacy = DetailPrivacy.PUBLIC;
        myProfile.username = username;
        myProfile.fullname = new MyProfileFullname(response.fullName.value, fromLiteral(response.fullName.privacy));
        myProfile.picture = new MyProfilePicture(null, response.picture.value, fromLiteral(response.picture.privacy));

        // With no stored profile, current is null and the picture is always downloaded.
        checkAndDownload(current != null? current.picture : null, myProfile.picture);

        return myProfile;
    }

    private void checkAndDownload(MyProfilePicture current, MyProfilePicture myProfilePicture) {
        // An empty or null URL skips the download and leaves localPath unset.
        if (!TextUtils.isEmpty(myProfilePicture.url)) {
            // Reuse the stored file when the remote picture is unchanged and already cached
            boolean download = current == null
                    || !myProfilePicture.url.equals(current.url)
                    || current.localPath == null;

            // Example: the stored URL is A with a cached path; a response URL of A reuses the
            // file, and a response URL of B downloads afresh. If the download yields null,
            // localPath stays null, so the next refresh tries again.
            if (download) {
                // Downloads go to the "profile" root filename, distinct from the "__profile" file
                // written by addProfilePhoto.
                Uri localUri = downloadImage(context, myProfilePicture.url, buildRootFilename(context, "profile"));
                if (localUri != null) {
                    myProfilePicture.localPath = localUri.getPath();
                }
            } else {
                myProfilePicture.localPath = current.localPath;
                // The response gives no pictureId, so the reused branch carries the stored one
                // over; the download branch leaves it as the constructor set it.
                myProfilePicture.pictureId = current.pictureId;
            }
        }
    }
}
