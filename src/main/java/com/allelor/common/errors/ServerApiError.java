/*
 * Gson target for a server error body, whose "error" member holds the details.
 */
package com.allelor.common.errors;

import com.google.gson.annotations.SerializedName;

public class ServerApiError {

    @SerializedName(value = "error")
    public ErrorDetail error;
}
