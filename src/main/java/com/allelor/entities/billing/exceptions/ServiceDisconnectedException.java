/*
 * Checked exception signalling that the connection to the billing service dropped.
 */
package com.allelor.entities.billing.exceptions;

public class ServiceDisconnectedException extends Exception {
    public ServiceDisconnectedException() {
        super("Billing service was disconnected.");
    }
}
