/*
 * Sends the direct invitation actions to the server through the model (dismiss, postpone, and
 * fetching an external invitation by code) and turns each result into view updates. Every call is
 * wrapped by RxJavaUtil.networkToUiObservable with the context, and its subscription is held in
 * one CompositeSubscription until cleanup. All failures go through handleError. That method first
 * lets ErrorInviteView show its message, then picks a view action by server error code. A
 * dismissed or no-longer-known invitation is also deleted locally by removeInvitation, which drops
 * the stored record and its notification and triggers the relation monitor.
 */
package com.allelor.pl.features.friendship.invite.presenter;

import android.content.Context;
import android.util.Log;

import com.allelor.common.exceptions.ServerApiException;
import com.allelor.dl.connection.server.model.request.InvitePostponeRequest;
import com.allelor.dl.connection.server.model.response.ExternalInvitationResponse;
import com.allelor.dl.connection.server.model.response.InviteDismissResponse;
import com.allelor.dl.connection.server.model.response.InvitePostponeResponse;
import com.allelor.dl.interactor.NotificationInteractor;
import com.allelor.dl.repos.ContactInvitationDataSource;
import com.allelor.dl.repos.monitor.RelationMonitorChangeListenerImpl;
import com.allelor.dl.repos.monitor.RelationMonitorChangeManager;
import com.allelor.pl.features.friendship.invite.InviteDirectActionMVP;
import com.allelor.pl.features.friendship.invite.view.ErrorInviteView;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.util.RxJavaUtil;
import com.google.gson.Gson;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class InviteDirectActionPresenter implements InviteDirectActionMVP.PresenterOps {

    private static final String TAG = InviteDirectActionPresenter.class.getSimpleName();
    /**
     * Holds every in-flight request so that cleanup can cancel them together. Once it is
     * unsubscribed, any subscription added later is unsubscribed at once, so the presenter cannot
     * be reused after cleanup.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final ErrorInviteView errorInviteView;
    private Context context;
    private InviteDirectActionMVP.ViewOps view;
    private InviteDirectActionMVP.ModelOps model;

    private ContactInvitationDataSource invitationRepository;
    private NotificationInteractor notificationInteractor;

    public InviteDirectActionPresenter(Context context, InviteDirectActionMVP.ViewOps view, ErrorInviteView errorInviteView, InviteDirectActionMVP.ModelOps model) {
        this.context = context;
        this.view = view;
        this.errorInviteView = errorInviteView;
        this.model = model;
        // The repository and the notification interactor are built here from the app's Room
        // database rather than passed in, and only removeInvitation uses them.
        invitationRepository = new ContactInvitationDataSource(CanvyApp.getRoomDb());
        notificationInteractor = new NotificationInteractor();
    }

    /**
     * Server API: inviteDismiss()
     */
    @Override
    public void inviteDismiss(long invitationId, final String invitationCode) {
        // A null code is rejected before any request is made, so the caller gets the exception
        // directly instead of an onError callback.
        if (invitationCode == null) {
            throw new UnsupportedOperationException("No invitation to dismiss");
        }
        subscriptions.add(
                RxJavaUtil.networkToUiObservable(model.inviteDismiss(invitationCode)
                                .doOnNext(inviteDismissResponse -> {
                                    // Removal runs in doOnNext, ahead of the subscriber's onNext,
                                    // so local state is cleared only when the server returns a
                                    // response. On error, removal happens only for
                                    // invitation_code_not_found, inside handleError.
                                    removeInvitation(invitationCode);
                                })
                        , context)
                        .subscribe(new Subscriber<InviteDismissResponse>() {
                            // Success closes the loader and reports to the view after the response
                            // has been processed and the local copy removed.
                            @Override
                            public void onCompleted() {
                                Log.i(TAG, "onCompleted: ");
                                view.hideBlockingLoader();
                                view.showSuccess();
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e(TAG, "onError: ", e);
                                view.hideBlockingLoader();
                                handleError(e, invitationCode);
                            }

                            @Override
                            public void onNext(InviteDismissResponse inviteDismissResponse) {
                                Log.i(TAG, "onNext: " + inviteDismissResponse.toString());
                            }
                        })
        );
    }

    /**
     * Server API: invitePostpone()
     */
    @Override
    public void invitePostpone(long invitationId, final String invitationCode) {
        // Unlike dismiss, postponing leaves the local invitation record and its notification in
        // place; the code is only wrapped in an InvitePostponeRequest.
        if (invitationCode == null) {
            throw new UnsupportedOperationException("No invitation to dismiss");
        }
        subscriptions.add(RxJavaUtil.networkToUiObservable(model.invitePostpone(new InvitePostponeRequest(invitationCode)), context)
                .subscribe(new Subscriber<InvitePostponeResponse>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: ");
                        view.hideBlockingLoader();
                        view.showSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        view.hideBlockingLoader();
                        handleError(e, invitationCode);
                    }

                    @Override
                    public void onNext(InvitePostponeResponse invitePostponeResponse) {
                        Log.i(TAG, "onNext: " + invitePostponeResponse.toString());
                    }
                })
        );
    }

    /**
     * Server API: getExternalInvitation()
     */
    @Override
    public void externalInvitationCode(final String code) {
        // No loader or success handling happens on completion. In onNext the view gets the code
        // together with the response serialized back to JSON with Gson, so it can be carried on as
        // a string.
        subscriptions.add(RxJavaUtil.networkToUiObservable(model.getExternalInvitation(code), context)
                .subscribe(new Subscriber<ExternalInvitationResponse>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        view.hideBlockingLoader();
                        // No code is passed here, so an invitation_code_not_found error dismisses
                        // the dialog without deleting any local record.
                        handleError(e, null);
                    }

                    @Override
                    public void onNext(ExternalInvitationResponse externalInvitationResponse) {
                        Log.i(TAG, "onNext: " + externalInvitationResponse);
                        view.externalInvite(code, new Gson().toJson(externalInvitationResponse));
                    }
                }));
    }

    @Override
    public void cleanup() {
        subscriptions.unsubscribe();
    }

    /**
     * Shared error path: ErrorInviteView reports the error first, then the view is told what to do
     * next. Every outcome except the timeout limit ends in dismissDialog.
     */
    private void handleError(Throwable throwable, String invitationCode) {
        errorInviteView.handleError(throwable);
        if (throwable instanceof ServerApiException) {
            ServerApiException ex = (ServerApiException) throwable;
            switch (ex.getErrorCode()) {
                case invitation_code_not_found:
                    // The server no longer knows this code, so the local copy is dropped too, but
                    // only when a code was given.
                    if (invitationCode != null) {
                        removeInvitation(invitationCode);
                    }
                    view.dismissDialog();
                    break;
                case invite_get_code_timeout_limit:
                    // The server message is read as a wait in minutes. For example, a message of
                    // "15" gives 15, while a non-numeric message leaves -1, which is still passed
                    // to showErrorCodeTimeout.
                    int minutes = -1;
                    try {
                        minutes = Integer.parseInt(ex.getMessage());
                    } catch (NumberFormatException e) {
                    }
                    view.showErrorCodeTimeout(minutes);
                    break;
                default:
                    view.dismissDialog();
                    break;

            }
        } else {
            view.dismissDialog();
        }
    }

    /**
     * Deletes the invitation with this code from the local database and clears its notification,
     * then refreshes relation listeners. It runs after a successful dismiss and on
     * invitation_code_not_found.
     */
    private void removeInvitation(String invitationCode) {
        if (invitationCode == null) {
            throw new UnsupportedOperationException("No invitation to dismiss");
        }
        invitationRepository.remove(invitationRepository.getByCode(invitationCode));

        notificationInteractor.removeInviteNotificationByCode(invitationCode);

        //trigger Relations change
        if (RelationMonitorChangeManager.INSTANCE.isListening()) {
            // The RelationMonitorChangeListenerImpl listener is triggered only while the manager
            // reports that it is listening.
            RelationMonitorChangeManager.INSTANCE.triggerListener(RelationMonitorChangeListenerImpl.class);
        }
    }
}
