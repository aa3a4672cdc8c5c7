/*
 * Base URL for the Facebook client, ending in a slash for relative paths.
 */
package com.allelor.dl.connection.api.facebook;

public class FacebookUtil {
    public static final String FACEBOOK_API_BASE_URL = "https://graph.facebook.com/v3.0/";
}
