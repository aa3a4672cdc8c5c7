// Stand-in for the app's own REST server (R.string.server_url): in-memory, on 127.0.0.1.
package com.allelor.stubs;

public class StubServer {
    private static volatile String baseUrl = "http://127.0.0.1/";

    public static String baseUrl() {
        return baseUrl;
    }

    public static String firebaseUidForToken(String token) {
        return null;
    }
}
