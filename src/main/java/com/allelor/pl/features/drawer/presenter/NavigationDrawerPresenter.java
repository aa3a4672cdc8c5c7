/*
 * Connects the drawer view to its model. initProfileFields starts two deferred reads, the profile
 * and the friend count, each wrapped by RxJavaUtil.ioToUiObservable, whose results then drive view
 * setters; it then fills the option list synchronously. Profile-image and option clicks are routed
 * back to the view, and every subscription is kept in one CompositeSubscription. cleanup must be
 * called when the view goes away, so that pending results stop reaching it.
 */
package com.allelor.pl.features.drawer.presenter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.allelor.entities.userprofile.MyProfile;
import com.allelor.pl.features.drawer.NavigationDrawerMVP;
import com.allelor.pl.features.drawer.view.ClickableOption;
import com.allelor.pl.features.drawer.view.NavigationDrawerOption;
import com.allelor.pl.features.drawer.view.options.FilterOption;
import com.allelor.pl.features.friendship.invite.view.InviteDirectDialog;
import com.allelor.util.RxJavaUtil;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class NavigationDrawerPresenter
        implements NavigationDrawerMVP.PresenterOps {

    private static final String TAG = "NavigationDrawerPresenter";

    private final NavigationDrawerMVP.RequiredViewOps view;
    private final NavigationDrawerMVP.ModelOps model;
    /**
     * Holds each subscription this presenter starts; clear() in cleanup unsubscribes them all and
     * still lets later add calls be tracked.
     */
    private final CompositeSubscription subscriptions;

    public NavigationDrawerPresenter(final NavigationDrawerMVP.RequiredViewOps view,
                                     final NavigationDrawerMVP.ModelOps model) {
        this.subscriptions = new CompositeSubscription();
        this.view = view;
        this.model = model;
    }

    /**
     * fromCallable defers model.getLocalProfile until subscription, so the read happens on
     * whatever scheduler the subscriber's chain applies; in RxJava 1 a null return is emitted as a
     * null item rather than an error.
     */
    public Observable<MyProfile> readProfile(){
        return Observable.fromCallable(()-> model.getLocalProfile());
    }

    @Override
    public void initProfileFields(FilterOption.OnFilterChangedListener filterChangedListener) {
        Log.d(TAG, "initProfileFields: ");

        //profile
        subscriptions.add(RxJavaUtil.ioToUiObservable(readProfile())
                .subscribe(new Subscriber<MyProfile>() {
                    @Override
                    public void onCompleted() {
                        Log.d(TAG, "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                    }

                    @Override
                    public void onNext(MyProfile localProfile) {
                        Log.d(TAG, "onNext: " + localProfile);
                        // A null profile means no local user, so the view switches to guest mode
                        // and shows the invitation code in its unregistered form.
                        if (localProfile != null) {
                            view.setProfileName(localProfile.fullname.fullName);
                            view.setProfileName(localProfile.fullname.fullName);
                            view.setProfileImage(localProfile.picture.localPath);
                            view.showInvitationCode(true);
                        } else {
                            view.setGuestMode();
                            view.showInvitationCode(false);
                        }
                    }
                }));

        //friend count
        subscriptions.add(RxJavaUtil.ioToUiObservable(Observable.fromCallable(()-> model.getFriendCount()))
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        Log.d(TAG, "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                    }

                    @Override
                    public void onNext(Long count) {
                        Log.d(TAG, "onNext: " + count);
                        // A null count is shown as zero friends.
                        if (count != null) {
                            view.setFriendCount(count);
                        } else {
                            view.setFriendCount(0);
                        }
                    }
                }));

        //options
        List<NavigationDrawerOption> options = model.getDrawerOptions(filterChangedListener);
        // Options are built on the calling thread and set at once, so they can reach the view
        // before the profile and friend count arrive.
        view.setDrawerOptions(options);
    }

    @Override
    public void onProfileImageClick(Context context) {
        Log.d(TAG, "onProfileImageClick: ");
        // Guests get a toast instead of the photo editor; otherwise the profile is read again
        // rather than cached, so the editor receives the current name and picture path.
        if (!model.isAuthenticated()) {
            view.showGuestToast();
        } else {
            subscriptions.add(RxJavaUtil.ioToUiObservable(readProfile())
                    .subscribe(new Subscriber<MyProfile>() {
                        @Override
                        public void onCompleted() {
                            Log.d(TAG, "onCompleted: ");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onError: ", e);
                        }

                        @Override
                        public void onNext(MyProfile localProfile) {
                            Log.d(TAG, "onNext: " + localProfile);
                            // The profile can still be null when login state says authenticated,
                            // and that case also falls back to the guest toast.
                            if (localProfile != null) {
                                view.startEditPhotoScreen(localProfile.fullname.fullName, localProfile.picture.localPath);
                            } else {
                                view.showGuestToast();
                            }
                        }
                    }));
        }
    }

    @Override
    public void onOptionClick(ClickableOption option) {
        Log.d(TAG, "onOptionClick: ");
        // The presenter adds no logic here; the view decides how the option's action runs.
        view.startActionOnClick(option);
    }

    @Override
    public void cleanup() {
        Log.d(TAG, "cleanup: ");
        // Unsubscribing first keeps pending profile and count reads from calling the view after
        // view.cleanCode has run.
        subscriptions.clear();
        view.cleanCode();
    }

    @Override
    public void onAcceptCodeClick(Context context, String code) {
        Log.d(TAG, "onAcceptCodeClick: ");
        // The context is cast to AppCompatActivity, so any other Context type throws
        // ClassCastException.
        InviteDirectDialog.showExternalCodeInvitation((AppCompatActivity)context, code);
    }

}
