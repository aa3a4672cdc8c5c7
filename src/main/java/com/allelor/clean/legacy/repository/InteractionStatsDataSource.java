/*
 * Persists one interaction count and four call/SMS ratios in shared preferences, each under its
 * own fixed key. Every save and get except readTotalInteractionsKey wraps its preference access in
 * Observable.fromCallable, so nothing is read or written until a subscriber subscribes. Saves emit
 * back the value they stored. The four float ratios go through the private save and get helpers,
 * and the integer total has its own pair.
 */
package com.allelor.clean.legacy.repository;

import android.content.Context;

import com.allelor.data.settings.SharedPreferencesRepo;
import com.allelor.data.settings.SharedPreferencesRepoInterface;
import com.allelor.usecase.stats.InteractionStatsRepository;

import rx.Observable;

public class InteractionStatsDataSource implements InteractionStatsRepository {

    /**
     * readTotalInteractionsKey also returns this key, so renaming it changes what callers receive
     * as well as where the total is stored.
     */
    private static final String KEY_TOTAL_INTERACTIONS = "TOTAL_INTERACTIONS";

    /**
     * Each of these four keys holds a Float. Renaming one leaves any value stored under the old
     * name unread, and get then yields 0f.
     */
    private static final String KEY_INCOMING_RATIO_CALLS_AND_SMS = "INCOMING_RATIO_CALLS_AND_SMS";
    private static final String KEY_OUTGOING_RATIO_CALLS_AND_SMS = "OUTGOING_RATIO_CALLS_AND_SMS";
    private static final String KEY_INCOMING_UNSUCCESSFUL_RATIO_CALLS = "INCOMING_UNSUCCESSFUL_RATIO_CALLS";
    private static final String KEY_OUTGOING_UNSUCCESSFUL_RATIO_CALLS = "OUTGOING_UNSUCCESSFUL_RATIO_CALLS";

    private final SharedPreferencesRepoInterface sharedPreferencesRepo;

    public InteractionStatsDataSource(Context context) {
        // Each instance builds its own repository from the given context rather than receiving
        // one.
        this.sharedPreferencesRepo = new SharedPreferencesRepo(context);
    }

    @Override
    public Observable<Integer> saveTotalInteractions(int total) {
        // The write runs only on subscription. If nothing subscribes, the total is never stored.
        // On success it emits the same total it was given.
        return Observable.fromCallable(() -> {
            sharedPreferencesRepo.update(KEY_TOTAL_INTERACTIONS, Integer.class, total);
            return total;
        });
    }

    @Override
    public Observable<Integer> getTotalInteractions() {
        // A missing key yields 0.
        return Observable.fromCallable(() -> sharedPreferencesRepo.query(KEY_TOTAL_INTERACTIONS, Integer.class, 0));
    }

    @Override
    public String readTotalInteractionsKey() {
        // Unlike the other members, this returns the key synchronously and never touches storage.
        return KEY_TOTAL_INTERACTIONS;
    }

    @Override
    public Observable<Float> saveIncomingRatioCallsAndSms(float incomingRatioCallsAndSms) {
        return save(KEY_INCOMING_RATIO_CALLS_AND_SMS, incomingRatioCallsAndSms);
    }

    @Override
    public Observable<Float> getIncomingRatioCallsAndSms() {
        return get(KEY_INCOMING_RATIO_CALLS_AND_SMS, 0f);
    }

    @Override
    public Observable<Float> saveOutgoingRatioCallsAndSms(float outgoingRatioCallsAndSms) {
        return save(KEY_OUTGOING_RATIO_CALLS_AND_SMS, outgoingRatioCallsAndSms);
    }

    @Override
    public Observable<Float> getOutgoingRatioCallsAndSms() {
        return get(KEY_OUTGOING_RATIO_CALLS_AND_SMS, 0f);
    }

    @Override
    public Observable<Float> saveIncomingUnsuccessfulRatioCalls(float incomingUnsuccessfulRatioCalls) {
        return save(KEY_INCOMING_UNSUCCESSFUL_RATIO_CALLS, incomingUnsuccessfulRatioCalls);
    }

    @Override
    public Observable<Float> getIncomingUnsuccessfulRatioCalls() {
        return get(KEY_INCOMING_UNSUCCESSFUL_RATIO_CALLS, 0f);
    }

    @Override
    public Observable<Float> saveOutgoingUnsuccessfulRatioCalls(float outgoingUnsuccessfulRatioCalls) {
        return save(KEY_OUTGOING_UNSUCCESSFUL_RATIO_CALLS, outgoingUnsuccessfulRatioCalls);
    }

    @Override
    public Observable<Float> getOutgoingUnsuccessfulRatioCalls() {
        return get(KEY_OUTGOING_UNSUCCESSFUL_RATIO_CALLS, 0f);
    }

    /**
     * Stores under the Float.class type. The get helper must use the same type for the same key,
     * or the stored value may not be read back as intended.
     */
    private Observable<Float> save(String key, float value) {
        return Observable.fromCallable(() -> {
            sharedPreferencesRepo.update(key, Float.class, value);
            return value;
        });
    }

    /**
     * All four callers pass 0f, so a ratio that was never saved reads the same as a saved zero.
     */
    private Observable<Float> get(String key, float defaultValue) {
        return Observable.fromCallable(() -> sharedPreferencesRepo.query(key, Float.class, defaultValue));
    }

}
