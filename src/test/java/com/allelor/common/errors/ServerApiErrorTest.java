package com.allelor.common.errors;

import static org.junit.Assert.assertEquals;

import com.allelor.common.exceptions.ServerApiException;

import org.junit.Test;

import lup.error.ErrorCode;

/** A server error body becomes a ServerApiException with its code, type and message. */
public class ServerApiErrorTest {

    @Test
    public void errorBodyMapsToException() {
        ServerApiError error = ErrorUtils.parseJSONString(
                "{\"error\":{\"message\":\"Invalid credentials\",\"type\":\"auth\",\"code\":201}}");
        ServerApiException exception = new ServerApiException(error);
        assertEquals(ErrorCode.invalid_credentials, exception.getErrorCode());
        assertEquals("auth", exception.getType());
        assertEquals("Invalid credentials", exception.getMessage());
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownCodeIsRejected() {
        ErrorUtils.fromCode(999999);
    }
}
