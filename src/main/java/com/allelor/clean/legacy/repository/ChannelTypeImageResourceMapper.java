/*
 * Picks the circular drawable resource id for a domain channel type. FACEBOOK shows the Messenger
 * icon, and every type without a case, such as NOT_SUPPORTED, gets the no-medium drawable.
 */
package com.allelor.clean.legacy.repository;

import com.allelor.R;
import com.allelor.entities.channel.ChannelType;

public class ChannelTypeImageResourceMapper {

    public static int map(ChannelType channelType) {
        switch (channelType) {
            case CALL:
                return R.drawable.ic_circle_phone;
            case SMS:
                return R.drawable.ic_circle_sms;
            case EMAIL:
                return R.drawable.ic_circle_email;
            case WHATSAPP:
                return R.drawable.ic_circle_whatsapp;
            case FACEBOOK:
                return R.drawable.ic_circle_messenger;
            case SKYPE:
                return R.drawable.ic_circle_skype;
            default:
                return R.drawable.ic_no_medium;
        }
    }
}
