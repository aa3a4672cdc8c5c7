/*
 * Pairs a repository-model channel type with its raw value; it has no setters and compares by both
 * fields.
 */
package com.allelor.dl.local.contactChannel.model;

import com.allelor.dl.repos.model.channel.ChannelType;

public class ChannelDetail {
    private ChannelType type;
    private String data;

    public ChannelDetail(ChannelType type, String data) {
        this.type = type;
        this.data = data;
    }

    public ChannelType getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChannelDetail that = (ChannelDetail) o;
        // Enum constants are singletons, so reference comparison is enough.
        if (type != that.type) return false;
        // data must be non-null, because equals and hashCode call methods on it directly; a null
        // type is tolerated.
        return data.equals(that.data);
    }

    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + data.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ChannelDetail{" +
                "type=" + type +
                ", data='" + data + '\'' +
                '}';
    }
}
