package com.allelor.dl.connection.api.instagram;

import java.net.URI;
import java.net.URISyntaxException;

public class InstagramUtil {

  public static final String INSTAGRAM_API_BASE_URL = "https://api.instagram.com/v1/";
  public static final String REDIRECT_URL = "http://www.redirect-host.example";
  public static final String TOKEN_PREFIX = "/#access_token=";

  /**
   * Builds the implicit-grant authorize URL; response_type=token means the token comes back in the
   * redirect fragment.
   */
  public static String requestOAuthUrl(String clientId, String obtainAccessTokenRedirectUrl, Scope... scopes)
    throws URISyntaxException {

    final StringBuilder queryBuilder = new StringBuilder();
    queryBuilder.append("response_type=").append("token");
    queryBuilder.append("&client_id=").append(clientId);
    queryBuilder.append("&redirect_uri=").append(obtainAccessTokenRedirectUrl);
    // Varargs called with no scopes gives an empty array, not null, which still appends an empty
    // "&scope=".
    if (scopes != null) {
      StringBuilder scopeBuilder = new StringBuilder();
      for (int i = 0; i < scopes.length; i++) {
        scopeBuilder.append(scopes[i]);
        if (i < scopes.length - 1) {
          // Scopes are joined with single spaces; the URI constructor quotes them, e.g. basic and
          // likes become "scope=basic%20likes".
          scopeBuilder.append(' ');
        }
      }
      queryBuilder.append("&scope=").append(scopeBuilder.toString());
    }

    final String uri = new URI("https", "instagram.com", "/oauth/authorize", queryBuilder.toString(), null)
      .toString();
    return uri;
  }
}
