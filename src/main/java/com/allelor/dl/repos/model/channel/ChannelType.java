/*
 * Enumerates contact channels with integer codes, turns codes back into constants, builds a
 * localized label from string resources, and converts the local-storage channel enum into this
 * one.
 */
package com.allelor.dl.repos.model.channel;

import android.content.Context;

import com.allelor.R;

public enum ChannelType {
    email(0),
    skype(1),
    whats_app(2),
    facebook(3),
    phone(4),
    canvy(5);

    private int value;
    private final static ChannelType[] VALUES = values();

    ChannelType(int value) {
        this.value = value;
    }

    /**
     * Indexes by array position, not by the stored code, which works because each code equals its
     * constant's ordinal: fromValue(4) returns phone, while any value outside 0..5 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static ChannelType fromValue(int value){
        return VALUES[value];
    }

    public int toInt() {
        return value;
    }

    public String getFormattedText(Context context) {
        if (this == email) {
            return context.getString(R.string.channel_type_email);
        } else if (this == skype) {
            return context.getString(R.string.channel_type_skype);
        } else if (this == whats_app) {
            return context.getString(R.string.channel_type_whatsapp);
        } else if (this == facebook) {
            return context.getString(R.string.channel_type_facebook);
        } else if (this == canvy) {
            return context.getString(R.string.channel_type_canvy);
        } else {
            return context.getString(R.string.channel_type_phone);
        }
    }

    public static ChannelType fromChannelType(com.allelor.dl.local.contactChannel.entity.types.ChannelType channelType) {
        ChannelType type;
        // A null source is treated as email, the same result as the default case.
        if (channelType == null) {
            type = ChannelType.email;
        } else {
            switch (channelType) {
                case Email:
                    type = ChannelType.email;
                    break;
                case Phone:
                    type = ChannelType.phone;
                    break;
                // SMS has no channel of its own here and collapses to phone, just like Phone.
                case SMS:
                    type = ChannelType.phone;
                    break;
                case Skype:
                    type = ChannelType.skype;
                    break;
                case WhatsApp:
                    type = ChannelType.whats_app;
                    break;
                case Canvy:
                    type = ChannelType.canvy;
                    break;
                default:
                    type = ChannelType.email;
            }
        }

        return type;
    }
}
