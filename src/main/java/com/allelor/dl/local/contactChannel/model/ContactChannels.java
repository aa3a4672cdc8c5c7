/*
 * Wraps a mutable list of ChannelDetail; getChannels returns the live list, which callers add to
 * directly.
 */
package com.allelor.dl.local.contactChannel.model;

import java.util.ArrayList;
import java.util.List;

public class ContactChannels {
    private List<ChannelDetail> channels = new ArrayList<>();

    public List<ChannelDetail> getChannels() {
        return channels;
    }
}
