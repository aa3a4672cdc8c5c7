package com.allelor.entities.share;

/**
 * A channel as shared with a friend: the type travels as a string.
 */
public class SharedChannel {
    private final long id;
    private final String type;
    private final String data;

    public SharedChannel(long id, String type, String data) {
        this.id = id;
        this.type = type;
        this.data = data;
    }

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
