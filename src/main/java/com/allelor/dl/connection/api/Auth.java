/*
 * Constant keys "type", "token" and "error", plus an enum of the log-in and log-out actions.
 */
package com.allelor.dl.connection.api;

public class Auth {
    public static final String TYPE = "type";
    public static final String TOKEN = "token";
    public static final String ERROR = "error";

    public enum AuthType {
        LOG_IN, LOG_OUT
    }
}
