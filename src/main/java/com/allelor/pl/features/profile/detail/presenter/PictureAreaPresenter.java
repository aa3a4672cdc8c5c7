/*
 * Drives the profile picture area: it loads the profile and the connection count from the model
 * into the view, and turns user actions (edit photo, toggle picture or name privacy, rename) into
 * model requests whose results update the view. Each request is an Rx subscription held in one
 * shared CompositeSubscription, so cleanup() unsubscribes whatever is still running. The privacy
 * toggles and rename first read the locally stored profile, then start a second request from
 * inside onNext and add it to the same set. Every onError goes through manageException, which
 * either forces a logout for three server error codes or passes the error to the shared error
 * view.
 */
package com.allelor.pl.features.profile.detail.presenter;

import android.content.Context;
import android.util.Log;

import com.allelor.R;
import com.allelor.common.exceptions.ServerApiException;
import com.allelor.entities.userprofile.DetailPrivacy;
import com.allelor.entities.userprofile.MyProfile;
import com.allelor.entities.userprofile.MyProfileFullname;
import com.allelor.entities.userprofile.MyProfilePicture;
import com.allelor.pl.features.profile.PictureAreaMVP;
import com.allelor.pl.features.profile.view.common.CompletenessStatus;
import com.allelor.pl.features.snackbarerror.view.ErrorBaseView;

import java.util.concurrent.TimeUnit;

import lup.validate.FullNameValidator;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class PictureAreaPresenter implements PictureAreaMVP.PresenterOps {
    static final String TAG = "PictureAreaPresenter";
    /**
     * Holds every subscription this presenter starts, including those added from inside another
     * subscriber's onNext; clear() unsubscribes them all but leaves the set usable for later adds.
     */
    final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Shared error handler; manageException uses its boolean result to decide whether the view
     * still has to show its own generic message.
     */
    private ErrorBaseView errorBaseView;
    PictureAreaMVP.RequiredViewOps view;
    PictureAreaMVP.ModelOps model;

    public PictureAreaPresenter(PictureAreaMVP.RequiredViewOps view, ErrorBaseView errorBaseView,
            PictureAreaMVP.ModelOps model) {
        this.view = view;
        this.model = model;
        this.errorBaseView = errorBaseView;
    }

    @Override
    public void initPictureArea() {
        // Two independent requests: the profile fills picture and name, the relations count fills
        // the connection count, and a failure in one does not stop the other.
        subscriptions.add(model.getProfile()
                .subscribe(new Subscriber<MyProfile>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        manageException(e);
                    }

                    @Override
                    public void onNext(MyProfile myProfile) {
                        // The whole full-name object goes to the view, so its privacy is shown
                        // along with the text.
                        view.setProfilePicture(myProfile.picture);
                        view.setProfileName(myProfile.fullname);
                    }
                }));

        subscriptions.add(model.getRelationsCount()
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        manageException(e);
                    }

                    @Override
                    public void onNext(Long count) {
                        view.setConnectionCount(count);
                    }
                }));
    }

    @Override
    public void startEditPhotoAction(Context context) {
        Log.d(TAG, "startEditPhotoAction: ");
        // The stored profile supplies the current full name and the picture's local path that the
        // edit screen opens with.
        subscriptions.add(model.readLocalProfile()
                .subscribe(new Subscriber<MyProfile>() {
                    @Override
                    public void onCompleted() {
                        Log.d(TAG, "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        manageException(e);
                    }

                    @Override
                    public void onNext(MyProfile myProfile) {
                        Log.d(TAG, "onNext: " + myProfile);
                        view.startEditPhotoActivity(myProfile.fullname.fullName, myProfile.picture.localPath);
                    }
                }));
    }

    @Override
    public void togglePicturePrivacy() {
        Log.d(TAG, "togglePicturePrivacy: ");
        // The stored profile is read first so the toggle request starts from the current state;
        // the blocking loader is tied to the inner request only, shown on subscribe and hidden on
        // terminate, which covers both completion and error.
        subscriptions.add(model.readLocalProfile()
                .subscribe(new Subscriber<MyProfile>() {
                    @Override
                    public void onCompleted() {
                        Log.d(TAG, "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        manageException(e);
                    }

                    @Override
                    public void onNext(MyProfile myProfile) {
                        Log.d(TAG, "onNext: " + myProfile);
                        subscriptions.add(model.togglePicturePrivacy(myProfile)
                                .doOnSubscribe(() -> view.setBlockingLoaderVisibility(true, R.string.VA_Loading))
                                .doOnTerminate(() -> view.setBlockingLoaderVisibility(false, R.string.VA_Loading))
                                .subscribe(new Subscriber<MyProfilePicture>() {
                                    @Override
                                    public void onCompleted() {
                                        Log.d(TAG, "onCompleted: ");
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Log.e(TAG, "onError: ", e);
                                        manageException(e);
                                    }

                                    @Override
                                    public void onNext(MyProfilePicture myProfilePicture) {
                                        Log.d(TAG, "onNext: " + myProfilePicture);
                                        // The view is refreshed from the picture the toggle
                                        // request returns, not from the locally read profile.
                                        view.setProfilePicture(myProfilePicture);
                                    }
                                }));
                    }
                }));
    }

    @Override
    public void toggleNamePrivacy() {
        Log.d(TAG, "toggleNamePrivacy: ");
        // The loader goes on before the local read and is turned off by the inner request's
        // onCompleted or onError, or by the local read's onError.
        view.setBlockingLoaderVisibility(true, R.string.VA_Loading);

        subscriptions.add(model.readLocalProfile()
                .subscribe(new Subscriber<MyProfile>() {
                    @Override
                    public void onCompleted() {
                        Log.d(TAG, "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        view.setBlockingLoaderVisibility(false, R.string.VA_Loading);
                        manageException(e);
                    }

                    @Override
                    public void onNext(MyProfile myProfile) {
                        Log.d(TAG, "onNext: " + myProfile);
                        subscriptions.add(model.toggleNamePrivacy(myProfile)
                                .subscribe(new Subscriber<MyProfileFullname>() {
                                    @Override
                                    public void onCompleted() {
                                        Log.d(TAG, "onCompleted: ");
                                        view.setBlockingLoaderVisibility(false, R.string.VA_Loading);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Log.e(TAG, "onError: ", e);
                                        view.setBlockingLoaderVisibility(false, R.string.VA_Loading);
                                        manageException(e);
                                    }

                                    @Override
                                    public void onNext(MyProfileFullname myProfileFullname) {
                                        Log.d(TAG, "onNext: " + myProfileFullname);
                                        // Only the returned privacy is pushed to the view; the
                                        // displayed name text is left as it is.
                                        view.setProfileNamePrivacy(myProfileFullname.getPrivacy());
                                    }
                                }));
                    }
                }));
    }

    @Override
    public void editName(String name, String privacy) {
        // The stored profile is read to compare against before anything is sent to the model.
        subscriptions.add(model.readLocalProfile()
                .subscribe(new Subscriber<MyProfile>() {
                    @Override
                    public void onCompleted() {
                        Log.d(TAG, "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        manageException(e);
                    }

                    @Override
                    public void onNext(MyProfile myProfile) {
                        Log.d(TAG, "onNext: " + myProfile);

                        // The privacy literal is converted with DetailPrivacy.fromLiteral and the
                        // result is compared with the stored full name by equals; when they match
                        // the method returns without touching the view.
                        MyProfileFullname newFullName = new MyProfileFullname(name, DetailPrivacy.fromLiteral(privacy));

                        if (newFullName.equals(myProfile.fullname)) {
                            return;
                        }

                        // Validation runs only after the no-change check, so an unchanged name is
                        // never marked failed; an invalid new name marks FAILED and reports
                        // editNameCompleted(false) without calling the model.
                        if (!new FullNameValidator().isValid(name)) {
                            view.setNameActionStatus(CompletenessStatus.FAILED);
                            view.editNameCompleted(false);
                            return;
                        }

                        // Status is UNKNOWN while the request runs; the name loader is hidden
                        // again in onCompleted or onError.
                        view.setNameLoaderVisibility(true);
                        view.setNameActionStatus(CompletenessStatus.UNKNOWN);

                        // If setName does not emit within 5 seconds, timeout raises a
                        // TimeoutException on the onError path: loader hidden, status FAILED, and
                        // since it is not a ServerApiException it goes to the error view.
                        subscriptions.add(model.setName(newFullName)
                                .timeout(5, TimeUnit.SECONDS)
                                .subscribe(new Subscriber<MyProfileFullname>() {
                                    @Override
                                    public void onCompleted() {
                                        Log.i(TAG, "onCompleted: ");
                                        view.setNameLoaderVisibility(false);
                                        // Runs after onNext has already set the status to
                                        // COMPLETED.
                                        view.checkEditCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Log.e(TAG, "onError: ", e);
                                        view.setNameLoaderVisibility(false);
                                        view.setNameActionStatus(CompletenessStatus.FAILED);
                                        manageException(e);
                                    }

                                    @Override
                                    public void onNext(MyProfileFullname myProfileFullname) {
                                        Log.i(TAG, "onNext: " + myProfileFullname.toString());
                                        view.editNameCompleted(true);
                                        view.setNameActionStatus(CompletenessStatus.COMPLETED);
                                    }
                                }));
                    }
                }));
    }

    @Override
    public void cleanup() {
        Log.i(TAG, "cleanup: ");
        subscriptions.clear();
    }

    /**
     * Three server error codes end the session: the user is warned, the local session is cleared
     * through the model and the view closes, in that order. Other server errors go to the error
     * view and its result is ignored; any other throwable falls back to the view's own error
     * message when the error view reports it did not handle it.
     */
    final void manageException(Throwable e) {
        if (e instanceof ServerApiException) {
            switch (((ServerApiException) e).getErrorCode()) {
                case invalid_server_token:
                case user_not_found:
                case device_not_found:
                    view.showForcedLogoutWarning();
                    model.localLogout();
                    view.close();
                    break;
                default:
                    errorBaseView.handleError(e);
                    break;
            }
        } else {
            if (!errorBaseView.handleError(e))
                view.showErrorMessage();
        }
    }
}
