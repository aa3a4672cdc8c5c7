/*
 * Adapts EventsSender to plain event tracking by passing the name and data map straight to the
 * interactor's sendEvent, unpacking an AnalyticsEvent through getName and getData.
 */
package com.allelor.usecase.analytics;

import com.allelor.entities.analytics.AnalyticsEvent;

import java.util.Map;

public class SimpleEventSender implements EventsSender {

    private final AnalyticsInteractor interactor;

    public SimpleEventSender(AnalyticsInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void sendEvent(AnalyticsEvent event) {
        interactor.sendEvent(event.getName(), event.getData());
    }

    @Override
    public void sendEvent(String name, Map<String, Object> data) {
        interactor.sendEvent(name, data);
    }
}
