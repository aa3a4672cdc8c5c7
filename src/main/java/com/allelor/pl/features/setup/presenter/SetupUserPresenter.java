/*
 * Runs the user setup steps: each init method subscribes to one model observable, adds the
 * subscription to a shared CompositeSubscription and tells the view when the step ends. Most
 * errors go through manageException, which forces a local logout unless the server reports missing
 * settings. The import step instead passes errors straight to the error view. cleanup unsubscribes
 * every pending step while keeping the composite usable for later calls.
 */
package com.allelor.pl.features.setup.presenter;

import android.content.Context;
import android.util.Log;

import com.allelor.common.exceptions.ServerApiException;
import com.allelor.dl.connection.server.model.response.LoadSettingsResponse;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.entities.friend.Invitation;
import com.allelor.entities.relations.Relation;
import com.allelor.entities.settings.BackgroundType;
import com.allelor.entities.userprofile.MyProfile;
import com.allelor.pl.features.common.view.ErrorAccountView;
import com.allelor.pl.features.setup.SetupUserMvpContract;

import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class SetupUserPresenter implements SetupUserMvpContract.PresenterOps {

    private static final String TAG = "SetupUserPresenter";

    private final SetupUserMvpContract.ModelOps model;
    private final SetupUserMvpContract.RequiredViewOps view;
    private final ErrorAccountView errorView;

    /**
     * clear() in cleanup unsubscribes and drops the held subscriptions without closing the
     * composite, so later init calls can still add to it.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public SetupUserPresenter(
            SetupUserMvpContract.RequiredViewOps view,
            ErrorAccountView errorView,
            SetupUserMvpContract.ModelOps model) {

        this.view = view;
        this.errorView = errorView;
        this.model = model;
    }

    @Override
    public void initProfile(Context context) {
        Log.d(TAG, "initProfile: ");

        subscriptions.add(model.createProfile().subscribe(new Subscriber<MyProfile>() {
            @Override
            public void onCompleted() {
                Log.i(TAG, "onCompleted: ");
                view.initProfileFinished();
            }

            @Override
            public void onError(Throwable e) {
                manageException(e);
                // Finished is reported on error too, so the view moves on even after
                // manageException has started a logout.
                view.initProfileFinished();
            }

            @Override
            public void onNext(MyProfile myProfile) {
                Log.i(TAG, "onNext: " + myProfile);
            }
        }));
    }

    @Override
    public void initSettings(Context ctx) {
        Log.d(TAG, "initSettings: ");

        subscriptions.add(model.getSettings().subscribe(new Subscriber<LoadSettingsResponse> () {
            @Override
            public void onCompleted() {
                // Settings completion is reported from onNext, not from here.
                Log.i(TAG, "onCompleted: ");
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: ", e);
                manageException(e);
                view.initSettingsFinished();
            }

            @Override
            public void onNext(LoadSettingsResponse settingsResponse) {
                // An invalid response stores nothing but still reaches initSettingsFinished below.
                if(settingsResponse.validate()) {
                    Log.i(TAG, "onNext: Settings valid");

                    SettingsInteractor settingsInteractor = new SettingsInteractor(ctx);
                    settingsInteractor.setSettingsData(ctx, settingsResponse);
                    // Only a STORAGE background needs the image fetched before settings count as
                    // complete.
                    if (settingsResponse.backgroundType == BackgroundType.STORAGE) {
                        downloadBackgroundImage(ctx);
                    }


                } else {
                    Log.e(TAG, "onNext: Settings invalid");
                }

                view.initSettingsFinished();
            }
        }));
    }

    /**
     * The success and failure callbacks both report finished, so a failed image download never
     * blocks setup.
     */
    public void downloadBackgroundImage(Context context) {

        SettingsInteractor settingsInteractor = new SettingsInteractor(context);
        settingsInteractor.downloadBackgroundImageFromFirebase(result -> {
            view.initSettingsFinished();
        }, e-> {
            view.initSettingsFinished();
        });
    }

    @Override
    public void initInvitations(Context context) {
        Log.d(TAG, "initInvitations: ");

        subscriptions.add(model.matchInvitations().subscribe(new Subscriber<List<Invitation>>() {
            @Override
            public void onCompleted() {
                Log.d(TAG, "onCompleted: ");
                // Invitations report finished only on completion, because onError does not call
                // initInvitesFinished.
                view.initInvitesFinished();
            }

            @Override
            public void onError(Throwable e) {
                manageException(e);
            }

            @Override
            public void onNext(List<Invitation> invitations) {
                Log.d(TAG, "onNext: " + invitations);
            }
        }));
    }

    @Override
    public void initRelations(Context context) {
        Log.d(TAG, "initRelations: ");

        subscriptions.add(model.matchRelations().subscribe(new Subscriber<List<Relation>>() {
            @Override
            public void onCompleted() {
                Log.d(TAG, "onCompleted: ");
            }

            @Override
            public void onError(Throwable e) {
                manageException(e);
            }

            @Override
            public void onNext(List<Relation> unmatchedRelations) {

                // no import fragment is needed
                if(unmatchedRelations.size() == 0)
                    view.initRelationsFinished();
                else
                    view.showImportFragment(unmatchedRelations.size());
            }
        }));
    }

    @Override
    public void importUnmatchedRelations() {
        Log.d(TAG, "importUnmatchedRelations: ");

        subscriptions.add(model.importUnmatchedRelations().subscribe(new Subscriber<List<Long>>() {
            @Override
            public void onCompleted() {
                Log.d(TAG, "onCompleted: ");

                // Reported only after every device contact has been created.
                view.initRelationsFinished();
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: ", e);

                // Import errors skip manageException, so a failure here never forces a logout.
                errorView.forceHandleError(e);
            }

            @Override
            public void onNext(List<Long> longs) {
                Log.d(TAG, "onNext: " + longs);
            }
        }));
    }

    @Override
    public void cleanup() {
        Log.d(TAG, "cleanup: ");

        subscriptions.clear();
    }

    // every error except missing settings on the server forces a local logout
    private void manageException(Throwable e) {
        Log.d(TAG, "manageException: " + e.getMessage());

        boolean settingsNotFound = false;

        if(e instanceof ServerApiException) {
            final ServerApiException apiException = (ServerApiException) e;
            // settings_not_found is the only error code that avoids a logout, and any other code
            // or non-API exception falls through.
            switch (apiException.getErrorCode()) {
                case settings_not_found:
                    settingsNotFound = true;
                    break;

                default:
                    break;
            }
        }

        // trigger forced local logout
        if(!settingsNotFound) {
            // The order is: broadcast the logout, warn the user, then destroy the view.
            model.localLogout();
            errorView.showForcedLogoutWarning();
            view.destroy();
        }
    }
}
