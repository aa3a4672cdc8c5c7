package com.allelor.pl.features.account.root.model;

import com.allelor.pl.features.common.view.AppAccountDataHolder;

/**
 * An account row for a linked sign-in provider: the provider with its link status, and whether
 * the user may change the link.
 */
public class AuthAccountDataHolder extends AppAccountDataHolder {

    private AuthenticationProvider authenticationProvider;
    private boolean editable = true;

    public AuthenticationProvider getAuthenticationProvider() {
        return authenticationProvider;
    }

    public void setAuthenticationProvider(AuthenticationProvider authenticationProvider) {
        this.authenticationProvider = authenticationProvider;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
