/*
 * Checked exception signalling that the user backed out of the billing flow.
 */
package com.allelor.entities.billing.exceptions;

public class UserCanceledException extends Exception {
    public UserCanceledException() {
        super("User canceled billing flow.");
    }
}
