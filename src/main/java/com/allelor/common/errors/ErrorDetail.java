package com.allelor.common.errors;

import com.google.gson.annotations.SerializedName;

/**
 * The body of a server error: {"error": {"message": ..., "type": ..., "code": ...}}.
 */
public class ErrorDetail {

    @SerializedName("message")
    public String message;

    @SerializedName("type")
    public String type;

    @SerializedName("code")
    public int code;
}
