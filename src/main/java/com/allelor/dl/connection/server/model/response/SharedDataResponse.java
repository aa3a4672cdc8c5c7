/*
 * Holds lists of shared profile and activity strings plus channel ids as a long array.
 */
package com.allelor.dl.connection.server.model.response;

import java.util.List;

public class SharedDataResponse {
    public List<String> profile;
    public List<String> activity;
    public long[] channels;
}
