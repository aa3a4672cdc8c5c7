/*
 * Checked exception signalling that the billing service cannot be reached at all.
 */
package com.allelor.entities.billing.exceptions;

public class ServiceUnavailableException extends Exception {
    public ServiceUnavailableException() {
        super("Billing service is unavailable.");
    }
}
