/*
 * Maps a channel type to the filter option that covers it, so calls and SMS both fall under the
 * single PHONE filter.
 */
package com.allelor.usecase.filters;

import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.filters.ChannelFilterOption;

public class ChannelFilterMapper {
    public ChannelFilterOption map(ChannelType channelType) {
        switch (channelType) {
            case CALL:
            case SMS:
                return ChannelFilterOption.PHONE;
            case EMAIL:
                return ChannelFilterOption.EMAIL;
            case WHATSAPP:
                return ChannelFilterOption.WHATSAPP;
            // Any other channel type yields UNKNOWN rather than throwing, but a null channelType
            // throws NullPointerException at the switch.
            default:
                return ChannelFilterOption.UNKNOWN;
        }
    }
}
