/*
 * Adapts EventsSender to super properties: only the data map reaches the interactor's
 * sendSuperProperty, so the name given or held by the event is ignored.
 */
package com.allelor.usecase.analytics;

import com.allelor.entities.analytics.AnalyticsEvent;

import java.util.Map;

public class SuperPropertySender implements EventsSender {

    private final AnalyticsInteractor interactor;

    public SuperPropertySender(AnalyticsInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void sendEvent(AnalyticsEvent event) {
        interactor.sendSuperProperty(event.getData());
    }

    @Override
    public void sendEvent(String name, Map<String, Object> data) {
        interactor.sendSuperProperty(data);
    }
}
