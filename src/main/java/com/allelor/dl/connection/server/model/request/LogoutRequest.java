/*
 * Request body carrying a device string, which is set through the constructor.
 */
package com.allelor.dl.connection.server.model.request;

public class LogoutRequest {

    public String device;
    public LogoutRequest(String device) {
        this.device = device;
    }

}
