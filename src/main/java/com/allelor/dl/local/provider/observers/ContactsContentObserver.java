/*
 * Tells whether device contacts were added, deleted or updated by comparing the current contact
 * count with a cached count. The constructor starts a background query that seeds the cache. Each
 * notification queries again on the io scheduler, classifies the change, stores the new count and
 * then calls the listener. All subscriptions go into the shared CompositeSubscription, so whoever
 * owns it can cancel pending work.
 */
package com.allelor.dl.local.provider.observers;

import android.content.Context;
import android.database.ContentObserver;

import com.allelor.dl.local.contact.sync.ContactsSyncOperation;
import com.allelor.dl.local.device.contacts.data.dao.DeviceContactsHelper;
import com.allelor.dl.local.provider.observers.model.OperationSyncModel;
import com.allelor.util.Log;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ContactsContentObserver extends ContentObserver {

    private static final String TAG = ContactsContentObserver.class.getSimpleName();

    private Context context;
    private CompositeSubscription subscriptions;

    /**
     * The baseline starts at 0. A change that arrives before setup finishes is compared with 0, so
     * any non-zero count reads as an add.
     */
    private int cachedTotalContacts = 0;

    private OnContactsContentObserver listener;

    public ContactsContentObserver(Context context, CompositeSubscription subscriptions,
                                   OnContactsContentObserver listener) {
        super(null);

        this.context = context;
        this.subscriptions = subscriptions;
        this.listener = listener;

        // The cache has to be seeded before notifications arrive, or the first comparison uses 0.
        setup();
    }

    private void setup() {
        subscriptions.add(getTotalOfContacts()
                .doOnNext(totalOfEvents -> cachedTotalContacts = totalOfEvents)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(this::onSetupSubscribe, this::handleError));
    }

    /**
     * Only logs, because the count was already cached in doOnNext.
     */
    private void onSetupSubscribe(int totalOfEvents) {
        Log.d(TAG, "onSetupSubscribe");
    }

    /**
     * Errors are logged, and the cached count stays at its last value.
     */
    private void handleError(Throwable throwable) {
        Log.e(TAG, "handleError", throwable);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        // Every notification adds a new subscription. Several rapid changes can therefore run
        // concurrently and update the cache in any order.
        subscriptions.add(getTotalOfContacts()
                .map(this::getChanges)
                .doOnNext(operation -> {
                    // The cache is updated before the listener runs, so the next notification
                    // compares against this total.
                    cachedTotalContacts = operation.getTotal();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(this::onChangeSubscribe, this::handleError));
    }

    private void onChangeSubscribe(OperationSyncModel model) {
        Log.d(TAG, "Changed contact " + model);

        listener.onContactsChange(model.getOperation());
    }

    /**
     * Only the count is compared. With a cached 10, a total of 12 gives CONTACTS_ADD, 9 gives
     * CONTACTS_DELETE, and 10 gives CONTACTS_UPDATE. An add and a delete between two notifications
     * also net to UPDATE.
     */
    private OperationSyncModel getChanges(int changedTotal) {
        if (changedTotal > cachedTotalContacts) {
            return new OperationSyncModel(changedTotal, ContactsSyncOperation.CONTACTS_ADD);
        } else if (changedTotal < cachedTotalContacts) {
            return new OperationSyncModel(changedTotal, ContactsSyncOperation.CONTACTS_DELETE);
        } else {
            return new OperationSyncModel(changedTotal, ContactsSyncOperation.CONTACTS_UPDATE);
        }
    }

    /**
     * fromCallable defers the query until subscription, so it runs on the io scheduler, not in the
     * constructor or in onChange.
     */
    private Observable<Integer> getTotalOfContacts() {
        return Observable.fromCallable(() -> {
            return DeviceContactsHelper.getTotalOfContacts(context);
        });
    }

    public interface OnContactsContentObserver {
        void onContactsChange(ContactsSyncOperation operation);
    }

}
