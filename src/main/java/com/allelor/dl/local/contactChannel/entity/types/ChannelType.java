/*
 * Lists the local channel kinds, each carrying an int equal to its declaration position (0 to 13),
 * and returns fixed groupings as new EnumSets.
 */
package com.allelor.dl.local.contactChannel.entity.types;

import java.util.EnumSet;

public enum ChannelType {
    NONE(0), NAME(1), Canvy(2), Invite(3), Phone(4), SMS(5), Email(6), Skype(7), Facebook(8), Hangouts(9), WhatsApp(10), Viber(11), Twitter(12), Yahoo(13);

    private int value;

    ChannelType(int theValue) {
        value = theValue;
    }

    public static ChannelType fromInteger(int i) {
        // Indexes values() by ordinal, so fromInteger(x.getValue()) returns x; values outside 0 to
        // 13 throw ArrayIndexOutOfBoundsException.
        return values()[i];
    }

    public static EnumSet<ChannelType> supportedChannels() {
        // Twelve types, all but NONE and NAME; each call builds a new set that callers may modify.
        return EnumSet.complementOf(EnumSet.of(ChannelType.NONE, ChannelType.NAME));
    }

    public static EnumSet<ChannelType> phoneAndSmsChannels() {
        return EnumSet.of(ChannelType.Phone, ChannelType.SMS);
    }

    public static EnumSet<ChannelType> thirdPartyChannels() {
        // Eight types, Email through Yahoo, since six are excluded.
        return EnumSet.complementOf(EnumSet.of(ChannelType.NONE, ChannelType.NAME, ChannelType.Phone, ChannelType.SMS, ChannelType.Invite, ChannelType.Canvy));
    }

    public int getValue() {
        return value;
    }
}
