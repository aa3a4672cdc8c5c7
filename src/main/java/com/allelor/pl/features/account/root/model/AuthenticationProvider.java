/*
 * Immutable pairing of a provider with its link status; only classes in this package can construct
 * one.
 */
package com.allelor.pl.features.account.root.model;

import com.allelor.entities.login.Provider;

public class AuthenticationProvider {
    private final Provider provider;
    private final LinkStatus status;

    AuthenticationProvider(Provider provider, LinkStatus status) {
        this.provider = provider;
        this.status = status;
    }

    public Provider getProvider() {
        return provider;
    }

    public LinkStatus getStatus() {
        return status;
    }
}
