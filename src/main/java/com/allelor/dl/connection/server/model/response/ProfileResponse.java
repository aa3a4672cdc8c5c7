/*
 * Profile reply in which the full name and the picture each pair a value with a privacy string,
 * while username stands alone.
 */
package com.allelor.dl.connection.server.model.response;

public class ProfileResponse {
    public DetailPair fullName;
    public DetailPair picture;
    public String username;

    public static class DetailPair {
        public String value;
        public String privacy;
    }
}
