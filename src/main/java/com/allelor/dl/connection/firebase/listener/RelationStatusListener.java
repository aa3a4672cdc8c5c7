/*
 * Listens to one relation's status queue and applies add, delete or update messages to local
 * relation data, notifying the user of each. start attaches a QueueEvent that maps the message's
 * operation string to a NotificationOperation and routes it to addRelation, deleteRelation or
 * updateRelation. Each of these reads the relation asynchronously on the io scheduler, changes
 * joints, relations or invitations as needed, and then calls createNotification to store, dispatch
 * and announce a RelationStatusNotification. Every subscription shares one CompositeSubscription,
 * and stop detaches the Firebase listener and cancels any lookups still pending.
 */
package com.allelor.dl.connection.firebase.listener;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.allelor.dl.connection.firebase.FirebaseRef;
import com.allelor.dl.connection.firebase.model.RelationStatus;
import com.allelor.dl.interactor.ContactRelationJointInteractor;
import com.allelor.dl.interactor.NotificationInteractor;
import com.allelor.dl.interactor.RelationInteractor;
import com.allelor.dl.repos.monitor.RelationMonitorChangeListenerImpl;
import com.allelor.dl.repos.monitor.RelationMonitorChangeManager;
import com.allelor.entities.friend.ContactRelationJoint;
import com.allelor.entities.friend.Invitation;
import com.allelor.entities.notifications.NotificationOperation;
import com.allelor.entities.notifications.RelationStatusNotification;
import com.allelor.entities.relations.Relation;
import com.allelor.pl.features.analytics.common.AnalyticsDiscovery;
import com.allelor.pl.features.friendship.manageupdate.view.ManageUpdateActivity;
import com.allelor.pl.ui.notifications.RelationNotificationDispatcher;
import com.allelor.pl.ui.notifications.model.RelationStatusNotificationViewModel;
import com.allelor.util.UUIDUtils;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * This class implements {@link FirebaseListener} and
 * it's used to handle {@link com.allelor.dl.connection.firebase.model.RelationStatus} response
 * from the BE.
 *
 */

public class RelationStatusListener implements FirebaseListener {
    private static final String TAG = RelationStatusListener.class.getSimpleName();
    /**
     * Collects the outer and nested subscriptions of every handler so that stop can cancel them
     * all at once.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private final Context context;
    private final RelationInteractor relationInteractor;
    private final ContactRelationJointInteractor jointInteractor;
    private final NotificationInteractor notificationInteractor;
    private DatabaseReference queue;
    private ValueEventListener listener;

    public RelationStatusListener(Context context) {
        this.context = context;
        this.relationInteractor = new RelationInteractor(context);
        this.jointInteractor = new ContactRelationJointInteractor();
        this.notificationInteractor = new NotificationInteractor();
    }

    @Override
    public void start(@NonNull final String userId, @NonNull final String relationId) {
        Log.d(TAG, "start: ");

        // Kept in a field so stop removes the listener from this same reference.
        queue = FirebaseRef.INSTANCE.relationStatusQueue(userId, relationId);
        listener = new QueueEvent<RelationStatus>() {
            @Override
            void onSuccess(final RelationStatus data) {

                // Only ADD, DELETE and UPDATE are handled; any other operation value passes
                // through the switch with no effect.
                final NotificationOperation operation = NotificationOperation.fromLowerLiteral(data.operation);
                switch (operation) {
                    case ADD: {
                        addRelation(data);
                        break;
                    }
                    case DELETE: {
                        deleteRelation(data);
                        break;
                    }
                    case UPDATE: {
                        updateRelation(data);
                        break;
                    }
                }
            }
        }.listen(queue, RelationStatus.class);

    }

    /**
     * Adding is a two-step lookup: the relation is found by friendId, then the invitation is found
     * by the code carried in data. The relation is linked to the invitation's contact and the
     * invitation is removed. If data is null, nothing beyond the first lookup happens.
     */
    private void addRelation(final RelationStatus incRelationStatus) {
        Log.d(TAG, "addRelation: " + incRelationStatus);

        final Observable<Relation> observable = relationInteractor.findRelationById(incRelationStatus.friendId);
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(relation -> {
                    if(null != incRelationStatus.data){
                        // The nested subscription is added to the same composite, so stop cancels
                        // it even after the outer lookup has finished.
                        subscriptions.add(relationInteractor.findInvitationByCode(incRelationStatus.data)
                                .observeOn(Schedulers.io())
                                .subscribeOn(Schedulers.io())
                                .subscribe((Invitation invitation) -> {
                                    ContactRelationJoint contactRelationJoint= new ContactRelationJoint();
                                    contactRelationJoint.relationId = relation.relationId;
                                    // The joint takes contactId and lookupKey from the invitation,
                                    // tying the new relation to the local contact that was
                                    // invited.
                                    contactRelationJoint.contactId = invitation.contactId;
                                    contactRelationJoint.lookupKey = invitation.lookupKey;
                                    jointInteractor.addOrUpdateContactRelationJoint(contactRelationJoint);
                                    // Removed after the joint is written, so the invitation's
                                    // contact details are already copied before it is gone.
                                    relationInteractor.removeInvitation(invitation);
                                    createNotification(NotificationOperation.ADD,relation,null);
                                    if(RelationMonitorChangeManager.INSTANCE.isListening()){
                                        RelationMonitorChangeManager.INSTANCE.triggerListener(RelationMonitorChangeListenerImpl.class);
                                    }
                                    AnalyticsDiscovery analytics = new AnalyticsDiscovery(context);
                                    analytics.saveConnectRelation();

                                },e -> handleError(e)));
                    }


                },e -> handleError(e)));
    }

    /**
     * Failures are only logged, so a status message whose lookups fail is dropped with no retry
     * and no notification.
     */
    private void handleError(Throwable e) {
        Log.e(TAG, "handleError", e);

    }

    /**
     * The relation is read from local storage. If it is missing, or has no contact joint, nothing
     * is removed and no notification is shown.
     */
    private void deleteRelation(final RelationStatus data) {
        Log.d(TAG, "deleteRelation: " + data);

        final Observable<Relation> observable = relationInteractor.readLocalRelation(data.friendId);
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(relation -> {
                    if(null == relation)
                        return;
                    List<ContactRelationJoint> contactRelationJoints = jointInteractor.findContactRelationJointByRelationId(data.friendId);

                    if(!contactRelationJoints.isEmpty()){
                        // Only the first joint found for the relation is removed; its lookupKey is
                        // kept so the notification can still name the contact after both records
                        // are gone.
                        ContactRelationJoint joint = contactRelationJoints.get(0);
                        jointInteractor.removeContactRelationJoint(joint);
                        relationInteractor.removeRelation(relation);
                        createNotification(NotificationOperation.DELETE, relation, joint.lookupKey);
                        if(RelationMonitorChangeManager.INSTANCE.isListening()){
                            RelationMonitorChangeManager.INSTANCE.triggerListener(RelationMonitorChangeListenerImpl.class);
                        }
                    }

                },e -> handleError(e)));
    }

    /**
     * An update changes no stored relation or joint data; it only records and shows a notification
     * when the relation and at least one joint exist locally.
     */
    private void updateRelation(RelationStatus data) {
        Log.d(TAG, "updateRelation: " + data);

        final Observable<Relation> observable = relationInteractor.readLocalRelation(data.friendId);
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(relation -> {
                    if(null == relation)
                        return;
                    List<ContactRelationJoint> contactRelationJoints = jointInteractor.findContactRelationJointByRelationId(data.friendId);
                    if(null != relation && !contactRelationJoints.isEmpty()){
                        ContactRelationJoint joint = contactRelationJoints.get(0);
                        createNotification(NotificationOperation.UPDATE, relation, joint.lookupKey);
                        if(RelationMonitorChangeManager.INSTANCE.isListening()){
                            RelationMonitorChangeManager.INSTANCE.triggerListener(RelationMonitorChangeListenerImpl.class);
                        }

                    }

                },e -> handleError(e)));
    }

    /**
     * Builds a notification with a fresh UUID, stores it and dispatches it. For ADD and UPDATE it
     * opens the manage screen for the relation; for DELETE the intent is null because the relation
     * has already been removed. UPDATE also refreshes the relation's general notification. The
     * stored notification's id is returned.
     */
    private String createNotification(NotificationOperation operation, Relation relation, String lookupKey){
        RelationStatusNotification relationStatusNotification = new RelationStatusNotification(UUIDUtils.obtainUUIDString(),operation,relation.relationId,lookupKey);
        notificationInteractor.addOrUpdateRelationNotification(relationStatusNotification);
        final Intent requiredIntent = (operation != NotificationOperation.DELETE)? ManageUpdateActivity.buildManageContactIntent(context, relation.relationId):null;
        if(operation == NotificationOperation.UPDATE )
            notificationInteractor.updateRelationGeneralNotification(relation.relationId);

        RelationNotificationDispatcher.dispatch(context, requiredIntent, new RelationStatusNotificationViewModel(context, relationStatusNotification, relation));
        // This refresh runs on every call, so callers that also trigger the monitor make it fire
        // once more.
        if(RelationMonitorChangeManager.INSTANCE.isListening()){
            RelationMonitorChangeManager.INSTANCE.triggerListener(RelationMonitorChangeListenerImpl.class);

        }
        return relationStatusNotification.getId();
    }




    /**
     * listener is null only if start never ran; clearing the composite cancels any relation,
     * invitation or local lookups still in flight.
     */
    @Override
    public void stop() {
        Log.d(TAG, "stop: ");

        if (listener != null) {
            queue.removeEventListener(listener);
        }
        subscriptions.clear();
    }
}
