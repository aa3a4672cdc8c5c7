/*
 * Exception for name errors, built with a message and optional cause through CanvyException.
 */
package com.allelor.bl.exceptions;

public class NameException extends CanvyException {
    public NameException(String message) {
        super(message);
    }

    public NameException(String message, Throwable cause) {
        super(message, cause);
    }
}
