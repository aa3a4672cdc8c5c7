/*
 * Checked exception signalling that billing cannot be used, carrying a fixed message.
 */
package com.allelor.entities.billing.exceptions;

public class BillingUnavailableException extends Exception {
    public BillingUnavailableException() {
        super("Billing is unavailable.");
    }
}
