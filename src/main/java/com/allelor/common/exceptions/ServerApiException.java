/*
 * IOException that carries a server error's type and ErrorCode. The ServerApiError constructor
 * copies the message, type and code from the parsed body. The string constructors leave type and
 * code null.
 */
package com.allelor.common.exceptions;

import com.allelor.common.errors.ErrorUtils;
import com.allelor.common.errors.ServerApiError;

import java.io.IOException;

import lup.error.ErrorCode;

public class ServerApiException extends IOException {

    private ServerApiError serverApiError;

    private String type;

    private ErrorCode errorCode;

    public ServerApiException(String message) {
        super(message);
    }

    public ServerApiException(String message, Throwable cause) {
        super(message, cause);
    }

    public ServerApiException(ServerApiError serverApiError) {
        super(serverApiError.error.message);
        this.type = serverApiError.error.type;
        // An unknown numeric code makes fromCode throw IllegalArgumentException, so construction
        // fails.
        this.errorCode = ErrorUtils.fromCode(serverApiError.error.code);
    }

    /**
     * Holds only what setServerApiError stored.
     */
    public ServerApiError getServerApiError() {
        return serverApiError;
    }

    public void setServerApiError(ServerApiError serverApiError) {
        this.serverApiError = serverApiError;
    }

    public String getType() {
        return type;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
