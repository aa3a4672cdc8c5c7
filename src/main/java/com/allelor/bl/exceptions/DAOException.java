package com.allelor.bl.exceptions;

/**
 * Raised by the data access helpers when a provider or database read/write fails.
 */
public class DAOException extends Exception {
    public DAOException(String message) {
        super(message);
    }

    public DAOException(String message, Throwable cause) {
        super(message, cause);
    }
}
