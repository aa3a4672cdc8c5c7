/*
 * Saves and reads one access token per social network in SharedSettings, each under its own fixed
 * key chosen by the Token value. getToken and putToken switch over the same four cases, so a token
 * written with one value is read back with the same value. clearTokens overwrites all four keys
 * with null.
 */
package com.allelor.dl.connection.api;

import android.content.Context;

import com.allelor.common.utils.SharedSettings;

public class MediaTokenManager {

    public static String getToken(Token tokenType, Context context) {
        switch (tokenType) {
            case FACEBOOK:
                return SharedSettings.getSavedValueString(context, "FACEBOOK_TOKEN");
            case INSTAGRAM:
                return SharedSettings.getSavedValueString(context, "INSTAGRAM_TOKEN");
            case GOOGLE:
                return SharedSettings.getSavedValueString(context, "GOOGLE_TOKEN");
            case LINKEDIN:
                return SharedSettings.getSavedValueString(context, "LINKEDIN_TOKEN");
            // Reached only by a Token value with no case; each of the four current values has one.
            default:
                return "";
        }
    }

    public static void putToken(Context context, Token tokenType, String token) {
        switch (tokenType) {
            case FACEBOOK:
                SharedSettings.saveValueString(context, "FACEBOOK_TOKEN", token);
                break;
            case INSTAGRAM:
                SharedSettings.saveValueString(context, "INSTAGRAM_TOKEN", token);
                break;
            case GOOGLE:
                SharedSettings.saveValueString(context, "GOOGLE_TOKEN", token);
                break;
            case LINKEDIN:
                SharedSettings.saveValueString(context, "LINKEDIN_TOKEN", token);
                break;
            default:
                break;
        }
    }

    /**
     * Writes null under each of the four keys; what getToken returns afterwards depends on how
     * SharedSettings reads a null value.
     */
    public static void clearTokens(Context context) {
        putToken(context, Token.FACEBOOK, null);
        putToken(context, Token.GOOGLE, null);
        putToken(context, Token.INSTAGRAM, null);
        putToken(context, Token.LINKEDIN, null);
    }

    public enum Token {
        FACEBOOK, GOOGLE, INSTAGRAM, LINKEDIN
    }
}
