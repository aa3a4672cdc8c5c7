package com.allelor.bl.exceptions;

/**
 * Base of the app's own checked exceptions.
 */
public class CanvyException extends Exception {
    private int position = -1;

    public CanvyException(String message) {
        super(message);
    }

    /**
     * For an error at a position (e.g. of a field in a form).
     */
    public CanvyException(String message, int position) {
        super(message);
        this.position = position;
    }

    public CanvyException(String message, Throwable cause) {
        super(message, cause);
    }
}
