/*
 * Helpers that turn server error data into typed values: Gson parsing of an error body, a lookup
 * from a numeric code to ErrorCode, and taking the code out of a thrown exception.
 */
package com.allelor.common.errors;

import com.allelor.common.exceptions.ServerApiException;
import com.google.gson.Gson;

import java.util.Locale;

import lup.error.ErrorCode;

public class ErrorUtils {

    public static ServerApiError parseJSONString(String json) {
        return new Gson().fromJson(json, ServerApiError.class);
    }

    public static ErrorCode fromCode(int code) {
        // Linear scan over all constants; the first whose code() matches is returned.
        for (ErrorCode errorCode : ErrorCode.values()) {
            if (errorCode.code() == code) {
                return errorCode;
            }
        }

        throw new IllegalArgumentException(
            String.format(
                Locale.ENGLISH,
                "The error code %d is invalid.", code
            )
        );
    }

    public static ErrorCode errorCode(final Throwable throwable) throws Throwable {
        if (throwable instanceof ServerApiException) {
            ServerApiException apiException = (ServerApiException) throwable;
            return apiException.getErrorCode();
        }

        // Anything other than a ServerApiException is rethrown unchanged, so callers get either a
        // code or the original throwable.
        throw throwable;
    }
}
