/*
 * Three-state status value (UNKNOWN, COMPLETED, FAILED) with no data or behaviour attached.
 */
package com.allelor.pl.features.profile.view.common;

public enum CompletenessStatus {
    UNKNOWN,
    COMPLETED,
    FAILED
}
