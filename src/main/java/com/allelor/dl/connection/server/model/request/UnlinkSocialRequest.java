/*
 * Holds a provider and a device, both set only in the constructor and read through getters. With
 * no setters, an instance cannot be changed from outside the class after it is created.
 */
package com.allelor.dl.connection.server.model.request;

import com.allelor.entities.login.Provider;

public class UnlinkSocialRequest {

    private Provider provider;
    private String device;

    public UnlinkSocialRequest(Provider provider, String device) {
        this.provider = provider;
        this.device = device;
    }

    public Provider getProvider() {
        return provider;
    }

    public String getDevice() {
        return device;
    }
}
