/*
 * Creates Retrofit service implementations for a server, either with error handling only or
 * sending packageId as the serverToken header.
 */
package com.allelor.data.server;

public class ApiManager {


    public static <T> T serverApi(final String server, Class<T> type) {

        return ServiceGenerator.withAccessTokenQueryParameter(type, server);
    }

    public static <T> T serverApi(final String server, final String packageId, Class<T> type) {

        return ServiceGenerator.withServerTokenHeader(type, server, packageId);
    }
}
