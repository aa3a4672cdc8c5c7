/*
 * Exception that passes its message and an int position to CanvyException.
 */
package com.allelor.bl.exceptions;

public class ValidationException extends CanvyException {
    public ValidationException(String message, int position) {
        super(message, position);
    }
}
