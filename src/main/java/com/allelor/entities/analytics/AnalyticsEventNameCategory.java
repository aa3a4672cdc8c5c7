/*
 * Each event class returns name() of one of these constants as its event name. Renaming a constant
 * therefore changes the name that gets sent.
 */
package com.allelor.entities.analytics;

public enum AnalyticsEventNameCategory {
    ACTION_EVENTS, APP_LAUNCH_EVENT, CONTACTS_STATS_EVENT, FIRST_LAUNCH_EVENT, INTERACTION_STATS_EVENT,
    PURCHASE_EVENT, USAGE_COMM_EVENTS, USAGE_STATS_EVENT, USER_REGISTER_EVENT, SURVEY_OPEN_EVENT,
    FEATURE_DISCOVERY_PROFILE, CONTACTS_COUNT_PROFILE, USER_CATEGORY_PROFILE, USER_CAMPAIGN_PROFILE,
    COMM_NOTIFICATION_EVENT
}
