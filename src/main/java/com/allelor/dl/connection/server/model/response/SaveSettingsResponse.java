/*
 * Reply holding a single success flag, which stays false unless the body sets it.
 */
package com.allelor.dl.connection.server.model.response;

public class SaveSettingsResponse {
    public boolean success;
}
