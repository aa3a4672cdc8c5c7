/*
 * Two-state mode value, CLOSED or OPEN, carrying no extra data.
 */
package com.allelor.pl.features.profile.view.common;

public enum EditMode {
    CLOSED,
    OPEN
}
