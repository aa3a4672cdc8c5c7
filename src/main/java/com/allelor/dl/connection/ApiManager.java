/*
 * Static factories for the HTTP client interfaces built by ServiceGenerator, plus a few clients
 * constructed straight from a Context. The Facebook, Instagram and LinkedIn clients use tokens
 * read through MediaTokenManager and return null when the stored token is empty, so callers must
 * check for null. Facebook and Instagram send the token as a query parameter, and LinkedIn sends
 * it as a bearer Authorization header. The server authentication client uses HTTP Basic
 * credentials against the URL in the app's string resources.
 */
package com.allelor.dl.connection;

import android.content.Context;
import android.util.Base64;

import com.allelor.R;
import com.allelor.common.utils.ResourcesUtil;
import com.allelor.data.server.ServiceGenerator;
import com.allelor.dl.connection.api.MediaTokenManager;
import com.allelor.dl.connection.api.facebook.FacebookApi;
import com.allelor.dl.connection.api.facebook.FacebookUtil;
import com.allelor.dl.connection.api.gplus.GooglePlusApi;
import com.allelor.dl.connection.api.gsearch.GoogleSearchApi;
import com.allelor.dl.connection.api.instagram.InstagramApi;
import com.allelor.dl.connection.api.linkedin.LinkedinApi;
import com.allelor.dl.connection.http.FacebookHttps;
import com.allelor.dl.connection.server.apis.AuthenticationApi;
import com.allelor.dl.connection.server.model.request.BasicAuth;

public class ApiManager {
    public static FacebookApi facebookApi(Context context) {
        return facebookApi(MediaTokenManager.getToken(MediaTokenManager.Token.FACEBOOK, context));
    }

    public static FacebookApi facebookApi(String token) {
        // The token must be non-null, since isEmpty is called on it, and an empty token gives no
        // client.
        return token.isEmpty() ? null : ServiceGenerator.withAccessTokenQueryParameter(FacebookApi.class, FacebookUtil.FACEBOOK_API_BASE_URL, token);
    }

    public static InstagramApi instagramApi(Context context) {
        String token = MediaTokenManager.getToken(MediaTokenManager.Token.INSTAGRAM, context);
        return token.isEmpty() ? null : ServiceGenerator.withAccessTokenQueryParameter(InstagramApi.class, "https://api.instagram.com/v1/", token);
    }

    public static GooglePlusApi googlePlusApi(Context context) {
        return new GooglePlusApi(context);
    }

    public static LinkedinApi linkedinApi(Context context) {
        String token = MediaTokenManager.getToken(MediaTokenManager.Token.LINKEDIN, context);
        // Unlike Facebook and Instagram, LinkedIn gets the token in an Authorization header with
        // the "Bearer " prefix.
        return token.isEmpty() ? null : ServiceGenerator.withAuthorizationHeader(LinkedinApi.class, "https://api.linkedin.com/v1/", "Bearer " + token);
    }

    public static FacebookHttps facebookHttps(Context context) {
        return new FacebookHttps(context);
    }

    public static GoogleSearchApi googleSearchApi(Context context) {
        return new GoogleSearchApi(context);
    }

    /**
     * Server communication
     */
    public static AuthenticationApi serverAuthenticationApi(Context context, BasicAuth basicAuth) {
        // Username and password are joined with a colon and Base64-encoded; for example, "user:pw"
        // gives "dXNlcjpwdw==". NO_WRAP keeps a line break out of the header value.
        String authHeader = "Basic " + Base64.encodeToString((basicAuth.getUsername()+":"+basicAuth.getPassword()).getBytes(), Base64.NO_WRAP);
        return ServiceGenerator.withAuthorizationHeader(AuthenticationApi.class, ResourcesUtil.getString(context, R.string.server_url), authHeader);
    }
}
