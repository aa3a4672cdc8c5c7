/*
 * Exception for model errors, built with a message and optional cause through CanvyException.
 */
package com.allelor.bl.exceptions;

public class ModelException extends CanvyException {
    public ModelException(String message) {
        super(message);
    }

    public ModelException(String message, Throwable cause) {
        super(message, cause);
    }
}
