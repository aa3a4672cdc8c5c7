/*
 * Turns changes to the app's default shared preferences into an RxJava stream of the changed keys.
 * start registers this object with the preferences, after first pushing the default key if one was
 * given. stop unregisters it. getObservable exposes the subject, so subscribers see the latest key
 * and then each later change.
 */
package com.allelor.pl.features.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.allelor.usecase.common.DataChangeListener;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class SharedPreferencesChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener,
        DataChangeListener {

    private final Context context;

    /**
     * A BehaviorSubject replays its most recent key to anyone who subscribes late, so a consumer
     * that subscribes after start still gets the current key.
     */
    private final BehaviorSubject<String> behaviorSubject;

    private String defaultKey;

    public SharedPreferencesChangeListener(Context context) {
        this.context = context;
        behaviorSubject = BehaviorSubject.create();
    }

    public SharedPreferencesChangeListener(Context context, String defaultKey) {
        this(context);
        this.defaultKey = defaultKey;
    }

    @Override
    public void start() {
        // Emitting the default key before registering gives subscribers one value to react to even
        // if no preference ever changes; with the one-argument constructor defaultKey is null and
        // nothing is pushed.
        if (defaultKey != null) {
            behaviorSubject.onNext(defaultKey);
        }
        SharedPreferences storage = PreferenceManager.getDefaultSharedPreferences(context);
        storage.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void stop() {
        SharedPreferences storage = PreferenceManager.getDefaultSharedPreferences(context);
        storage.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public Observable<String> getObservable() {
        return behaviorSubject.asObservable();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
               String key) {
        behaviorSubject.onNext(key);
    }
}
