/*
 * Checked catch-all billing exception whose message is just a fixed short string.
 */
package com.allelor.entities.billing.exceptions;

public class GenericErrorException extends Exception {
    public GenericErrorException() {
        super("Error.");
    }
}
