/*
 * Adapts EventsSender to profile updates: each entry of an event's data map becomes its own
 * sendProfile call on the interactor, and the event name is dropped.
 */
package com.allelor.usecase.analytics;

import com.allelor.entities.analytics.AnalyticsEvent;

import java.util.Map;

public class ProfileDataSender implements EventsSender {

    private final AnalyticsInteractor interactor;

    public ProfileDataSender(AnalyticsInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void sendEvent(AnalyticsEvent event) {
        sendEvent(event.getName(), event.getData());
    }

    @Override
    public void sendEvent(String name, Map<String, Object> data) {
        // An empty map sends nothing; a null map throws.
        for(Map.Entry<String, Object> entry : data.entrySet()) {
            interactor.sendProfile(entry.getKey(), entry.getValue());
        }
    }
}
