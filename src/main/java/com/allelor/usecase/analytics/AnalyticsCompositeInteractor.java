/*
 * Fans each AnalyticsInteractor call out to every interactor it holds, in the order they were
 * added, so several analytics backends receive the same init, flush, event, profile,
 * super-property and user-id calls. Null interactors are skipped by add, so the one- and
 * two-argument constructors accept an absent backend.
 */
package com.allelor.usecase.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnalyticsCompositeInteractor implements AnalyticsInteractor {
    /**
     * The list order is the order in which interactors receive every call; an exception thrown by
     * one interactor stops the loop before the later ones are reached.
     */
    private List<AnalyticsInteractor> interactors = new ArrayList<>();

    public AnalyticsCompositeInteractor(AnalyticsInteractor interactor) {
        add(interactor);
    }

    public AnalyticsCompositeInteractor(AnalyticsInteractor interactor, AnalyticsInteractor interactor1) {
        add(interactor);
        add(interactor1);
    }

    public void add(AnalyticsInteractor interactor) {
        if(interactor != null) interactors.add(interactor);
    }

    @Override
    public void init() {
        for(AnalyticsInteractor interactor : interactors) {
            interactor.init();
        }
    }

    @Override
    public void flush() {
        for(AnalyticsInteractor interactor : interactors) {
            interactor.flush();
        }
    }

    @Override
    public void sendEvent(String name, Map<String, Object> data) {
        for(AnalyticsInteractor interactor : interactors) {
            interactor.sendEvent(name, data);
        }
    }

    @Override
    public void sendProfile(String name, Object data) {
        for(AnalyticsInteractor interactor : interactors) {
            interactor.sendProfile(name, data);
        }
    }

    @Override
    public void sendSuperProperty(Map<String, Object> data) {
        for(AnalyticsInteractor interactor : interactors) {
            interactor.sendSuperProperty(data);
        }
    }

    @Override
    public void setUserID(String id) {
        for(AnalyticsInteractor interactor : interactors) {
            interactor.setUserID(id);
        }
    }
}
