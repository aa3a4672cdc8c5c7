package com.allelor.pl.features.analytics;

import android.content.Context;
import android.os.Bundle;

import com.allelor.usecase.analytics.AnalyticsInteractor;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

/**
 * Analytics back end on Firebase Analytics: events become logged events with their data as
 * parameters, profile and super properties become user properties.
 */
public class FirebaseInteractor implements AnalyticsInteractor {

    private final Context context;
    private FirebaseAnalytics firebaseAnalytics;

    public FirebaseInteractor(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void flush() {
        // Firebase sends on its own schedule.
    }

    @Override
    public void sendEvent(String name, Map<String, Object> data) {
        Bundle bundle = new Bundle();
        if (data != null) {
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof Number && !(value instanceof Double || value instanceof Float)) {
                    bundle.putLong(entry.getKey(), ((Number) value).longValue());
                } else if (value instanceof Number) {
                    bundle.putDouble(entry.getKey(), ((Number) value).doubleValue());
                } else if (value != null) {
                    bundle.putString(entry.getKey(), String.valueOf(value));
                }
            }
        }
        firebaseAnalytics.logEvent(name, bundle);
    }

    @Override
    public void sendProfile(String name, Object data) {
        firebaseAnalytics.setUserProperty(name, data == null ? null : String.valueOf(data));
    }

    @Override
    public void sendSuperProperty(Map<String, Object> data) {
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            sendProfile(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void setUserID(String id) {
        firebaseAnalytics.setUserId(id);
    }
}
