/*
 * Listens to one relation's send-contact queue and turns each incoming message into a stored
 * SendContact, then raises a user notification. start looks up the queue for the user and relation
 * and attaches a QueueEvent whose onSuccess first resolves the sending Relation. Only once that
 * Relation arrives does it copy the message, sync it, refresh any relation monitor and dispatch a
 * notification. The Firebase listener and every Rx subscription are kept in fields so that stop
 * can detach and cancel them, which requires start to have run first.
 */
package com.allelor.dl.connection.firebase.listener;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.allelor.dl.connection.firebase.FirebaseRef;
import com.allelor.dl.connection.firebase.model.RelationSendContact;
import com.allelor.dl.interactor.RelationInteractor;
import com.allelor.dl.interactor.SendContactInteractor;
import com.allelor.dl.repos.monitor.RelationMonitorChangeListenerImpl;
import com.allelor.dl.repos.monitor.RelationMonitorChangeManager;
import com.allelor.entities.relations.Relation;
import com.allelor.entities.share.SendContact;
import com.allelor.entities.share.SendContactItem;
import com.allelor.pl.features.sharecontact.view.ReceiveMultipleContactsActivity;
import com.allelor.pl.features.sharecontact.view.SendContactReceiveActivity;
import com.allelor.pl.ui.notifications.RelationNotificationDispatcher;
import com.allelor.pl.ui.notifications.model.SendContactNotificationViewModel;
import com.allelor.util.UUIDUtils;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * This class implements {@link FirebaseListener} and
 * it's used to listen for contacts sent by a {@link Relation},
 * store them and notify the user.
 *
 */

public class RelationSendContactListener implements FirebaseListener {
    private static final String TAG = RelationSendContactListener.class.getSimpleName();
    /**
     * Holds each lookup started in onSuccess so stop can cancel those still pending; clear
     * unsubscribes them but leaves the composite usable if start is called again.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private final Context context;
    private final SendContactInteractor interactor;
    private final RelationInteractor relationInteractor;
    private DatabaseReference queue;
    private ValueEventListener listener;

    public RelationSendContactListener(Context context) {
        this.context = context;
        this.interactor = new SendContactInteractor();
        this.relationInteractor = new RelationInteractor(context);
    }

    @Override
    public void start(@NonNull final String userId, @NonNull final String relationId) {
        Log.d(TAG, "start: ");

        // Kept in a field because stop must remove the listener from this same reference.
        queue = FirebaseRef.INSTANCE.relationSendContactQueue(userId, relationId);
        // The value returned by listen is stored so stop can detach exactly this listener
        // instance.
        listener = new QueueEvent<RelationSendContact>() {
            @Override
            void onSuccess(final RelationSendContact data) {
                Log.d(TAG, "onSuccess: " + data.toString());

                // The Relation is needed for the notification view model, so nothing is stored
                // until this lookup emits.
                final Observable<Relation> observable = relationInteractor.findRelationById(data.friendId);
                // subscribeOn puts the lookup on the computation pool and observeOn delivers
                // onNext on the io pool, so the sync and database reads below run off the main
                // thread.
                subscriptions.add(observable.observeOn(Schedulers.io())
                        .subscribeOn(Schedulers.computation())
                        .subscribe(new Subscriber<Relation>() {

                            @Override
                            public void onCompleted() {
                                Log.d(TAG, "onCompleted: ");
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors are only logged, so a message whose relation cannot be
                                // found is neither stored nor notified.
                                Log.e(TAG, "onError: ", e);
                            }

                            @Override
                            public void onNext(Relation relation) {
                                Log.d(TAG, "onNext: " + relation);
                                SendContact sendContact = new SendContact();
                                // The server's orderToken becomes the stored id and friendId the
                                // relationId, linking the record to the sender.
                                sendContact.id = data.orderToken;
                                sendContact.relationId = data.friendId;
                                sendContact.version = data.data.version;
                                sendContact.items = new ArrayList<>();
                                // Each incoming item is copied field by field into a local
                                // SendContactItem that gets a fresh UUID of its own rather than
                                // one from the server.
                                for (RelationSendContact.SendContactItem incItem : data.data.items) {
                                    SendContactItem item = new SendContactItem();
                                    item.id = UUIDUtils.obtainUUIDString();
                                    item.group = incItem.group;
                                    item.type = incItem.type;
                                    item.data = incItem.data;
                                    sendContact.items.add(item);
                                }
                                // sync runs before the lookup below, so a record it stores is
                                // included when the screen is chosen.
                                interactor.sync(sendContact);
                                // The monitor is refreshed only while something is registered with
                                // it.
                                if(RelationMonitorChangeManager.INSTANCE.isListening()){
                                    RelationMonitorChangeManager.INSTANCE.triggerListener(RelationMonitorChangeListenerImpl.class);
                                }
                                Intent requiredIntent = null;
                                final List<SendContact> sendContacts = new SendContactInteractor().findSendContactByRelationId(data.friendId);
                                // A null or single-entry result opens the single-contact screen;
                                // for example one earlier and one new contact from this relation
                                // gives 2 and opens the multiple-contacts screen.
                                if(null != sendContacts && sendContacts.size() >= 2){
                                    requiredIntent = ReceiveMultipleContactsActivity.buildSendContactReceiveMultipleIntent(context,data.friendId);
                                } else {
                                    requiredIntent = SendContactReceiveActivity.buildSendContactReceiveIntent(context,data.friendId);
                                }
                                RelationNotificationDispatcher.dispatch(context, requiredIntent, new SendContactNotificationViewModel(context, relation));

                            }
                        }));
            }
        }.listen(queue, RelationSendContact.class);
    }

    /**
     * listener is null only if start never ran, and queue is set alongside it, so the null check
     * also guards queue.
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
