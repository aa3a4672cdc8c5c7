/*
 * Builds Retrofit service implementations with RxJava call adapters and Gson conversion, each on a
 * new OkHttpClient. Every factory sends its base URL through local(), which can point the default
 * local server at a URL from the server_url system property. The token-taking factories attach
 * their token in an interceptor and fix it when the service is built, so a new token needs a new
 * service. The header-based factories and the two-argument withAccessTokenQueryParameter add
 * ErrorInterceptor, so a non-2xx reply surfaces as a ServerApiException.
 */
package com.allelor.data.server;

import android.util.Log;

import com.allelor.common.errors.ErrorUtils;
import com.allelor.common.errors.ServerApiError;
import com.allelor.common.exceptions.ServerApiException;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {
    private static final String TAG = ServiceGenerator.class.getSimpleName();
    /**
     * Passed to TrafficStats.setThreadStatsTag before each request so Android's per-tag network
     * statistics count these sockets under one tag; it is set on whichever thread runs the
     * interceptor and is not cleared afterwards.
     */
    private static final int SOCKET_TAG = 121230;
    private static HttpLoggingInterceptor httpLoggingInterceptor;
    /**
     * Each factory method that takes a token sets baseUrl and client on this one shared builder
     * just before build().
     * Each built Retrofit keeps the values set at that moment.
     */
    private static Retrofit.Builder builder =
            new Retrofit.Builder()
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create());

    /**
     * The value of R.string.server_url. A run against a local server sets the system property
     * server_url (e.g. "http://127.0.0.1:41234/"), which then stands in for it.
     */
    private static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8089/";

    static {
        httpLoggingInterceptor = new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.BODY);
    }

    /**
     * Appends access_token=<token> to every request URL. addEncodedQueryParameter takes the token
     * as already percent-encoded, so an existing %2B stays %2B rather than becoming %252B. No
     * ErrorInterceptor is added, so error replies reach Retrofit unchanged.
     */
    public static <S> S withAccessTokenQueryParameter(Class<S> serviceClass, final String baseUrl, final String token) {
        Log.d(TAG, "withAccessTokenQueryParameter: ");
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .addInterceptor((Interceptor.Chain chain) -> {
                    android.net.TrafficStats.setThreadStatsTag(SOCKET_TAG);
                    Request original = chain.request();
                    HttpUrl originalHttpUrl = original.url();
                    HttpUrl url = originalHttpUrl.newBuilder().addEncodedQueryParameter("access_token", token).build();
                    Request.Builder requestBuilder = original.newBuilder().url(url);
                    Request request = requestBuilder.build();
                    return chain.proceed(request);
                });
        Retrofit client = builder
                .baseUrl(local(baseUrl))
                .client(httpClient.build())
                .build();

        return client.create(serviceClass);
    }

    /**
     * Sends the token unchanged as the Authorization header, with no scheme prefix added, and asks
     * for JSON; header() replaces any value the service interface already set.
     */
    public static <S> S withAuthorizationHeader(Class<S> serviceClass, final String baseUrl, final String token) {
        Log.d(TAG, "withAuthorizationHeader: ");
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .addInterceptor((Interceptor.Chain chain) -> {
                    android.net.TrafficStats.setThreadStatsTag(SOCKET_TAG);
                    Request request = chain.request();
                    Request.Builder b = request.newBuilder()
                            .header("Authorization", token)
                            .header("Accept", "application/json")
                            .method(request.method(), request.body());
                    Request r = b.build();
                    return chain.proceed(r);
                });

        // Added after the token interceptor, so it runs second: it sees the request with headers
        // attached, and its exception unwinds back through the first interceptor to the caller.
        httpClient.addInterceptor(new ErrorInterceptor());

        Retrofit client = builder
                .baseUrl(local(baseUrl))
                .client(httpClient.build())
                .build();

        return client.create(serviceClass);
    }

    /**
     * Same chain as withAuthorizationHeader, but the token goes in a serverToken header;
     * ApiManager passes a package id here.
     */
    public static <S> S withServerTokenHeader(Class<S> serviceClass, final String server, final String token) {
        Log.d(TAG, "withServerTokenHeader: ");
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .addInterceptor((Interceptor.Chain chain) -> {
                    android.net.TrafficStats.setThreadStatsTag(SOCKET_TAG);
                    Request request = chain.request();
                    Request.Builder b = request.newBuilder()
                            .header("serverToken", token)
                            .header("Accept", "application/json")
                            .method(request.method(), request.body());
                    Request r = b.build();
                    return chain.proceed(r);
                });

        httpClient.addInterceptor(new ErrorInterceptor());

        Retrofit client = builder
                .baseUrl(local(server))
                .client(httpClient.build())
                .build();

        return client.create(serviceClass);
    }

    /**
     * Adds no token, only ErrorInterceptor. A fresh Retrofit.Builder is used, so this path neither
     * reads nor changes the shared builder's base URL and client.
     */
    static <S> S withAccessTokenQueryParameter(Class<S> serviceClass, final String baseUrl) {
        Log.d(TAG, "withAccessTokenQueryParameter: ");
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new ErrorInterceptor());

        Retrofit client = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(local(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();

        return client.create(serviceClass);
    }

    /**
     * Lets 200 to 299 replies through unchanged; for any other code, e.g. 404, it reads the whole
     * body, which consumes and closes it, parses it through ErrorUtils and throws, so callers get
     * a ServerApiException instead of a Response.
     */
    private static class ErrorInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            android.net.TrafficStats.setThreadStatsTag(SOCKET_TAG);
            Request request = chain.request();
            Response response = chain.proceed(request);

            if (!response.isSuccessful()) {
                ServerApiError error = ErrorUtils.parseJSONString(response.body().string());

                throw new ServerApiException(error);
            }

            return response;
        }
    }

    private static String local(String baseUrl) {
        String server = System.getProperty("server_url");
        return server != null && baseUrl.startsWith(DEFAULT_SERVER_URL)
                ? server + baseUrl.substring(DEFAULT_SERVER_URL.length()) : baseUrl;
    }
}
