/*
 * Checked exception raised when a requested billing feature is not supported.
 */
package com.allelor.entities.billing.exceptions;

public class FeatureNotSupportedException extends Exception {
    public FeatureNotSupportedException() {
        super("Billing feature not supported.");
    }
}
