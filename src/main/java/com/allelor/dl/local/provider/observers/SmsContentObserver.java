/*
 * Classifies SMS changes by comparing the total from SmsRepository with a cached total, and
 * reports an add, delete or update SMS operation to the listener. setup seeds the cache in the
 * background during construction. Each onChange fetches the total again, classifies it, updates
 * the cache and notifies, all on the io scheduler. The shared CompositeSubscription holds every
 * pending query.
 */
package com.allelor.dl.local.provider.observers;

import android.database.ContentObserver;

import com.allelor.dl.local.contact.sync.ContactsSyncOperation;
import com.allelor.dl.local.provider.observers.model.OperationSyncModel;
import com.allelor.usecase.sms.SmsRepository;
import com.allelor.util.Log;

import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SmsContentObserver extends ContentObserver {

    private static final String TAG = SmsContentObserver.class.getSimpleName();

    private SmsRepository repository;
    private CompositeSubscription subscriptions;

    /**
     * Starts at 0, so a change seen before setup completes is classified as an add when any SMS
     * exist.
     */
    private int cachedTotalSms = 0;

    private OnSmsContentObserver listener;

    public SmsContentObserver(SmsRepository repository, CompositeSubscription subscriptions,
                              OnSmsContentObserver listener) {
        super(null);

        this.repository = repository;
        this.subscriptions = subscriptions;
        this.listener = listener;

        // Seeds the baseline at once, so later notifications have something to compare with.
        setup();
    }

    private void setup() {
        subscriptions.add(repository.getTotalOfSms()
                .doOnNext(totalOfEvents -> cachedTotalSms = totalOfEvents)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(this::onSetupSubscribe, this::handleError));
    }

    /**
     * Only logs; doOnNext has already stored the total.
     */
    private void onSetupSubscribe(int totalOfEvents) {
        Log.d(TAG, "onSetupSubscribe");
    }

    /**
     * A failed query leaves cachedTotalSms unchanged and notifies nobody.
     */
    private void handleError(Throwable throwable) {
        Log.e(TAG, "handleError", throwable);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        // A fresh subscription is added per notification. Overlapping queries may finish out of
        // order, and the last one to finish sets the cache.
        subscriptions.add(repository.getTotalOfSms()
                .map(this::getChanges)
                .doOnNext(operation -> {
                    // Storing the total before notifying makes the next comparison use it as the
                    // baseline.
                    cachedTotalSms = operation.getTotal();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(this::onChangeSubscribe, this::handleError));
    }

    private void onChangeSubscribe(OperationSyncModel model) {
        Log.d(TAG, "Changed sms " + model);

        listener.onSmsChange(model.getOperation());
    }

    /**
     * With a cached 5, a total of 6 maps to CONTACTS_ADD_SMS, 4 to CONTACTS_DELETE_SMS, and 5,
     * such as after marking a message read, to CONTACTS_UPDATE_SMS.
     */
    private OperationSyncModel getChanges(int changedTotal) {
        if (changedTotal > cachedTotalSms) {
            return new OperationSyncModel(changedTotal, ContactsSyncOperation.CONTACTS_ADD_SMS);
        } else if (changedTotal < cachedTotalSms) {
            return new OperationSyncModel(changedTotal, ContactsSyncOperation.CONTACTS_DELETE_SMS);
        } else {
            return new OperationSyncModel(changedTotal, ContactsSyncOperation.CONTACTS_UPDATE_SMS);
        }
    }

    public interface OnSmsContentObserver {
        void onSmsChange(ContactsSyncOperation operation);
    }

}
