/*
 * Whether a social provider is linked to the account.
 */
package com.allelor.pl.features.account.root.model;

public enum LinkStatus {
    NONE, CONNECTED
}
