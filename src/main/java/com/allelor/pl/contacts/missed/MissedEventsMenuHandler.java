/*
 * Clears a contact's missed events in the background in two separate jobs. One runs the use case
 * that marks the contact's communication notifications read. The other loads the contact's local
 * invitations, sets the first one back to pending and rebuilds its invite notification with new
 * counts. Both jobs run on the RxJava io scheduler and share one CompositeSubscription, and their
 * results and errors are only logged. Call destroy when the owner goes away: the
 * CompositeSubscription then stops both jobs and unsubscribes at once any job added after it.
 */
package com.allelor.pl.contacts.missed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.allelor.clean.injection.NotificationsInjectionFactory;
import com.allelor.data.algorithm.CanvyDatabaseRoom;
import com.allelor.dl.interactor.NotificationInteractor;
import com.allelor.dl.repos.ContactInvitationDataSource;
import com.allelor.dl.repos.model.InvitationStatus;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.friend.Invitation;
import com.allelor.entities.notifications.InviteGeneralNotification;
import com.allelor.pl.features.friendship.invite.interactor.InviteInteractor;
import com.allelor.pl.features.startup.CanvyApp;

import java.util.List;

import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MissedEventsMenuHandler {

    private static final String TAG = "MissedEventsMenuHandler";
    /**
     * Holds every job started by this handler so that destroy can cancel all of them in one call.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private final Context context;
    public MissedEventsMenuHandler(Context context) {
        this.context = context;
    }

    /**
     * The two jobs start one after the other but run on their own, so either may finish first and
     * a failure in one does not stop the other.
     */
    public void clearAllNotifications(long contactId) {
        // clear communication notifications.
        clearCommunicationNotifications(contactId);
        // clear invitations.
        clearInvitationNotifications(contactId);
    }


    private void clearCommunicationNotifications(long contactId) {
        subscriptions.add(new NotificationsInjectionFactory(context).provideSetReadContactNotificationsUsecase(contactId)
                .execute()
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleClearChannel, this::handleError));
    }

    public void clearInvitationNotifications(long contactId) {
        // doOnNext does the database writes on the io thread before the success handler logs the
        // list size, so "success" is logged only after the writes are done.
        subscriptions.add(new InviteInteractor(context).findLocalInvitesByContactId(contactId).subscribeOn(Schedulers.io())
                .doOnNext(this::handleClearInvitationNotifications)
                .subscribe(this::handleClearInvitationsSuccess, this::handleError));
    }

    /**
     * Only the first invitation in the list is reset, and an empty list does nothing.
     * Notifications are matched by the invitation's code.
     */
    private void handleClearInvitationNotifications(List<Invitation> invites) {
        if(!invites.isEmpty()){
            // update invite status as PENDING.
            Invitation invitation = invites.get(0);
            invitation.status = InvitationStatus.PENDING.getLiteral();
            CanvyDatabaseRoom roomDb = CanvyApp.getRoomDb();
            ContactInvitationDataSource contactInvitationDataSource = new ContactInvitationDataSource(roomDb);
            contactInvitationDataSource.update(invitation);

            // update notification.
            NotificationInteractor notificationInteractor = new NotificationInteractor();
            List<InviteGeneralNotification> notifications = notificationInteractor.findInviteNotificationByCode(invitation.code);
            if(!notifications.isEmpty()){
                InviteGeneralNotification notification = notifications.get(0);
                // The rebuilt notification keeps its id, invite id, code and outgoing counter. It
                // puts counterIn plus counterNew in the incoming slot and 0 as the last argument,
                // so counterIn 2 and counterNew 3 give 5 and 0.
                notificationInteractor.updateInviteNotification(new InviteGeneralNotification(notification.getId(), notification.getInviteId(),
                        notification.getCode(), notification.getCounterIn()+notification.getCounterNew(), notification.getCounterOut(), 0));
            }
        }
    }
    private void handleClearChannel(@NonNull Channel channel) {
        Log.d(TAG, "handleClearChannel "+channel);
    }

    private void handleClearInvitationsSuccess(@NonNull List<Invitation> invitations) {
        Log.d(TAG, "handleClearInvitationsSuccess: "+invitations.size());
    }

    /**
     * Errors from either job are logged at debug level and dropped, with no retry.
     */
    private void handleError(@NonNull Throwable error) {
        Log.d(TAG, "handleError", error);
    }
    public void destroy(){
        subscriptions.unsubscribe();
    }
}
