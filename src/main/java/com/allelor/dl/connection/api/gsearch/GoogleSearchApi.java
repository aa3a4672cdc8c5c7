package com.allelor.dl.connection.api.gsearch;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;

/**
 * Image search for a person's names restricted to a site; the picture URLs are read from the
 * result page. Sizes are not known, so they read as 0. Without names (null or empty) there is no
 * one to search for: no request, no records.
 */
public class GoogleSearchApi {
    private static final String SEARCH_URL = "https://www.google.com/search?tbm=isch&q=";
    private static final Pattern IMAGE = Pattern.compile("\"(https?://[^\"]+\\.(?:jpg|jpeg|png))\"");

    public GoogleSearchApi(Context context) {
    }

    public Observable<List<GoogleSearchRecord>> searchByPublicData(String domain, ArrayList<String> names) {
        if (names == null || names.isEmpty()) return Observable.just(new ArrayList<>());
        return Observable.fromCallable(() -> {
            String query = TextUtils.join(" ", names) + (TextUtils.isEmpty(domain) ? "" : " site:" + domain);
            Request request = new Request.Builder().url(SEARCH_URL + URLEncoder.encode(query, "UTF-8")).build();
            List<GoogleSearchRecord> records = new ArrayList<>();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful()) throw new IOException("search failed: " + response.code());
                Matcher m = IMAGE.matcher(response.body().string());
                while (m.find()) records.add(new GoogleSearchRecord(m.group(1), 0));
            }
            return records;
        });
    }
}
