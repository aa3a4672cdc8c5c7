/*
 * Checked exception for misuse of the billing API by calling code, with a fixed message.
 */
package com.allelor.entities.billing.exceptions;

public class DeveloperErrorException extends Exception {
    public DeveloperErrorException() {
        super("Dear developer, it seems you're doing something wrong.");
    }
}
