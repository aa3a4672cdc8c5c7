package com.allelor.dl.connection.http;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;

import com.allelor.util.SubstringSearch;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import rx.Observable;

public class FacebookHttps {


    private final static String TAG = "FacebookHttps";
    /**
     * Query prefix; callers append an already encoded email or a digits-only phone number
     * directly.
     */
    private final String FACEBOOK_URL = "https://www.facebook.com/search/top/?q=";
    /**
     * Used only to reach the telephony service for the network country during phone parsing.
     */
    private final Context context;

    public FacebookHttps(Context context) {

        this.context = context;
    }

    /**
     * Tries every email in list order, then every phone, and returns the first picture URL found.
     * The Observable emits null when both lists are null or empty or nothing matches. fromCallable
     * defers all network work until subscription and runs it on the subscriber's scheduler, so
     * subscribe off the main thread, where Android rejects network calls.
     */
    public Observable<String> searchByPublicData(ArrayList<String> emails, ArrayList<String> phones) {

        Log.d(TAG, "searchByPublicData: ");

        return Observable.fromCallable(() -> {
            String downloadedUrl = null;
            if (emails != null && !emails.isEmpty()) {
                for (int i = 0; i < emails.size(); i++) {
                    // An invalid email gives a null URL, which downloadUrl turns into a null
                    // result, so the loop goes on to the next email.
                    URL url = makeSearchURLByEmail(emails.get(i));
                    downloadedUrl = downloadAndSearchForPicture(url);
                    if (downloadedUrl != null) return downloadedUrl;
                }
            }
            if (phones != null && !phones.isEmpty()) {
                for (int i = 0; i < phones.size(); i++) {
                    URL url = makeSearchURLByPhone(phones.get(i));
                    downloadedUrl = downloadAndSearchForPicture(url);
                    if (downloadedUrl != null) return downloadedUrl;
                }
            }
            return downloadedUrl;
        });
    }

    /**
     * Matches case-insensitively by searching a lowercased copy. Returns null when the page is
     * empty, has no such link, has no closing quote within the window, or the download fails.
     */
    private String downloadAndSearchForPicture(URL url) {
        try {
            String searchResult = downloadUrl(url);
            if (searchResult != null && !searchResult.isEmpty()) {
                int pictureUrlIndex = searchResult.toLowerCase().indexOf("https://scontent-");
                if (pictureUrlIndex >= 0) {
                    // Takes a window of up to 200 characters and then cuts it at the first double
                    // quote, where the attribute value ends.
                    String pictureUrl = searchResult.substring(pictureUrlIndex, Math.min(pictureUrlIndex + 200, searchResult.length()));
                    int nextQuoteIndex = pictureUrl.indexOf('"');
                    // A link longer than the 200-character window has no quote inside it and is
                    // dropped rather than returned truncated.
                    if (nextQuoteIndex < 0) return null;
                    pictureUrl = pictureUrl.substring(0, nextQuoteIndex);
                    // The URL comes from HTML, so "&amp;" is unescaped. For example, "a=1&amp;b=2"
                    // becomes "a=1&b=2".
                    pictureUrl = pictureUrl.replace("&amp;", "&");
                    return pictureUrl;
                }
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    /**
     * Builds a digits-only national number: it strips separators, parses against the network
     * country, formats as NATIONAL and strips again. On a US network, "+1 (555) 010-0000" becomes
     * "+15550100000", then "(555) 010-0000", then "5550100000". A parse failure gives null, which
     * the caller skips.
     */
    private URL makeSearchURLByPhone(String phoneNumber) {
        try {
            phoneNumber = PhoneNumberUtils.stripSeparators(phoneNumber);
            PhoneNumberUtil pnu = PhoneNumberUtil.getInstance();
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // libphonenumber expects upper-case region codes, while the telephony service reports
            // them in lower case.
            String countryCode = tm.getNetworkCountryIso().toUpperCase();
            phoneNumber = PhoneNumberUtils.stripSeparators(pnu.format(pnu.parse(phoneNumber, countryCode), PhoneNumberUtil.PhoneNumberFormat.NATIONAL));
            return new URL(FACEBOOK_URL + phoneNumber);
        } catch (MalformedURLException e) {
            return null;
        } catch (NumberParseException e) {
            return null;
        }
    }

    private boolean isValidEmail(String target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    private URL makeSearchURLByEmail(String email) {
        try {
            email = email.trim();
            boolean isValid = isValidEmail(email);
            if (isValid) {
                email = URLEncoder.encode(email, "utf-8");
                return new URL(FACEBOOK_URL + email);
            } else {
                return null;
            }
        } catch (UnsupportedEncodingException e) {
            return null;
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * Given a URL, sets up a connection and gets the HTTP response body from the server.
     * If the network request is successful, it returns content of web for searching
     */
    private String downloadUrl(URL url) throws IOException {
        // A null URL comes from a rejected email or phone; returning here keeps openConnection
        // from being called on null.
        if (url == null) {
            return null;
        }
        InputStream stream = null;
        HttpsURLConnection connection = null;
        String result = null;
        try {
            connection = (HttpsURLConnection) url.openConnection();
            // Connect and read each time out after 30 seconds; a timeout is an IOException and so
            // ends as a null result for this candidate.
            connection.setReadTimeout(30 * 1000 /* milliseconds */);
            connection.setConnectTimeout(30 * 1000 /* milliseconds */);
            connection.setRequestMethod("GET");
            // Fixed headers sent with every search request.
            connection.setRequestProperty("Host", "www.facebook.com");
            connection.setRequestProperty("User-Agent", "CanvyApp/1.0");
            connection.setRequestProperty("Cookie", "dpr=1.5; wd=1396x422");
            connection.setDoInput(true);
            // Start the query
            connection.connect();
            int responseCode = connection.getResponseCode();
            // Any other status becomes an IOException, which downloadAndSearchForPicture maps to
            // null.
            if (responseCode != 200) {
                throw new IOException("HTTP error code: " + responseCode);
            }
            // Retrieve the response body as an InputStream.
            stream = connection.getInputStream();
            if (stream != null) {
                // Reads in chunks of 4096 characters; the result holds only the text after the
                // marker, not the whole page.
                result = searchStreamForResult(stream, 4 * 1024);
            }
        } finally {
            // Runs on success and on failure, so the stream and connection are released even when
            // the status check throws.
            if (stream != null) {
                stream.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * Reads the stream and returns the content that follows the "all_search_results" marker.
     */
    public String searchStreamForResult(InputStream stream, int bufferSize) throws IOException {
        Reader reader = new InputStreamReader(stream, "UTF-8");
        char[] rawBuffer = new char[bufferSize];
        StringBuffer result = new StringBuffer();
        SubstringSearch ss = new SubstringSearch("all_search_results".toCharArray());
        // Stays negative until the marker is found; once set, the loop switches to plain
        // appending.
        int i = -1;
        int length;
        // read can fill fewer than bufferSize characters, so only the first length characters are
        // searched or appended.
        while ((length = reader.read(rawBuffer)) != -1) {
            if (i < 0) {
                i = ss.partialSubstringSearch(rawBuffer, length);
                if (i >= 0) {
                    result.append(rawBuffer, i + 1, length - i - 1);
                }
            } else {
                result.append(rawBuffer, 0, length);
            }
        }
        return result.toString();
    }
}
