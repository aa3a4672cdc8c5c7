/*
 * Holds one key constant, CAMPAIGN_ID. Its name() returns exactly that text.
 */
package com.allelor.entities.analytics;

public enum AnalyticsEventKey {
    CAMPAIGN_ID
}
