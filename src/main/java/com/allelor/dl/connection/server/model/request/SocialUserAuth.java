/*
 * Carries a social login. The constructor fixes provider, social token and device, while key and
 * language start null and are filled later through their setters, and the token can also be
 * replaced.
 */
package com.allelor.dl.connection.server.model.request;

import com.allelor.entities.login.Provider;

/**
 * Implementing ServerRequest makes instances Serializable. Java serialization therefore only
 * succeeds if Provider is serializable too, since all the other fields are Strings.
 */
public class SocialUserAuth implements ServerRequest {

    private Provider provider;
    private String socialToken;
    private String device;
    private String key;
    private String language;

    public SocialUserAuth(Provider provider, String socialToken, String device) {
        this.provider = provider;
        this.socialToken = socialToken;
        this.device = device;
    }

    public String getSocialToken() {
        return socialToken;
    }

    public void setSocialToken(String socialToken) {
        this.socialToken = socialToken;
    }

    public Provider getProvider() {
        return provider;
    }

    public String getDevice() {
        return device;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
