package com.allelor.bl.exceptions;

/**
 * Base of the app's own checked exceptions.
 */
public class CanvyException extends Exception {
    public CanvyException(String message) {
        super(message);
    }

    public CanvyException(String message, Throwable cause) {
        super(message, cause);
    }
}
