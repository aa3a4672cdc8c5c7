/*
 * Describes one provider account with linked and editable flags plus an info string.
 */
package com.allelor.dl.connection.server.model.response;

public class AuthAccountResponse {
    public String provider;
    public boolean linked;
    public boolean editable;
    public String info;
}
