package com.allelor.dl.connection.server.model.request;

import com.allelor.entities.login.Provider;

/**
 * Holds a single Provider. The field is final, so the value is fixed at construction and can only
 * be read through the getter.
 */
public class SocialStatusRequest {

    private final Provider provider;

    public SocialStatusRequest(Provider provider) {
        this.provider = provider;
    }

    public Provider getProvider() {
        return provider;
    }
}
