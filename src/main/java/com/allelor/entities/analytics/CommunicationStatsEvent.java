/*
 * Usage event for one communication action. It holds the action, the total action count, the view
 * mode, the contact's position and a duration. getData copies these five values into a new HashMap
 * under fixed keys, boxing the ints as Integer. The values are stored exactly as the caller
 * supplies them, with no range checks.
 */
package com.allelor.entities.analytics;

import java.util.HashMap;
import java.util.Map;

public class CommunicationStatsEvent implements AnalyticsEvent {

    private static final String COMM_ACTION = "COMM_ACTION";
    private static final String COMM_TOTAL_ACTIONS = "COMM_TOTAL_ACTIONS";
    private static final String COMM_VIEW_MODE = "COMM_VIEW_MODE";
    private static final String COMM_CONTACT_POSITION = "COMM_CONTACT_POSITION";
    private static final String COMM_DURATION = "COMM_DURATION";
    private static final String COMM_TIMESTAMP = "COMM_TIMESTAMP";

    /**
     * Immutable once constructed. A new event is needed for each action that is reported.
     */
    private final String startAction;
    private final int totalActions;
    private final String viewMode;
    private final int contactPosition;
    private final int contactDuration;

    public CommunicationStatsEvent(String startAction, int totalActions, String viewMode, int contactPosition, int contactDuration) {
        this.startAction = startAction;
        this.totalActions = totalActions;
        this.viewMode = viewMode;
        this.contactPosition = contactPosition;
        this.contactDuration = contactDuration;
    }

    @Override
    public String getName() {
        return AnalyticsEventNameCategory.USAGE_COMM_EVENTS.name();
    }

    @Override
    public Map<String, Object> getData() {
        // The map has five entries. Its key order is not fixed because it is a HashMap.
        Map<String, Object> properties = new HashMap<>();
        properties.put(COMM_ACTION, startAction);
        properties.put(COMM_TOTAL_ACTIONS, totalActions);
        properties.put(COMM_VIEW_MODE, viewMode);
        properties.put(COMM_CONTACT_POSITION, contactPosition);
        properties.put(COMM_DURATION, contactDuration);
        return properties;
    }
}
