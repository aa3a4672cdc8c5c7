/*
 * Room type converters that store the Source, ChannelType and LogEntryDirection enums as small
 * ints, with one method for each direction. Unknown ints fall back to a default constant instead
 * of failing. Switching on a null enum argument throws NullPointerException.
 */
package com.allelor.data.algorithm.contact;

import android.arch.persistence.room.TypeConverter;

import com.allelor.entities.algorithm.Source;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.historylog.LogEntryDirection;

public class Converters {

    @TypeConverter
    public static Source intToSource(int source) {
        switch (source) {
            case 0: return Source.CONTACTS;
            case 1: return Source.CALLS;
            // Any other int reads as CONTACTS, so a stored 7 comes back as CONTACTS and is written
            // again as 0.
            default: return Source.CONTACTS;
        }
    }

    @TypeConverter
    public static int sourceToInt(Source source) {
        switch (source) {
            case CONTACTS: return 0;
            case CALLS:    return 1;
            default:       return 0;
        }
    }

    @TypeConverter
    public static ChannelType intToChannelType(int channelType) {
        switch (channelType) {
            case 0: return ChannelType.CALL;
            case 1: return ChannelType.SMS;
            case 2: return ChannelType.EMAIL;
            case 3: return ChannelType.WHATSAPP;
            case 4: return ChannelType.SKYPE;
            case 5: return ChannelType.FACEBOOK;
            default: return ChannelType.NOT_SUPPORTED;
        }
    }

    @TypeConverter
    public static int ChannelTypeToInt(ChannelType channelType) {
        switch (channelType) {
            case CALL:      return 0;
            case SMS:       return 1;
            case EMAIL:     return 2;
            case WHATSAPP:  return 3;
            case SKYPE:     return 4;
            case FACEBOOK:  return 5;
            // NOT_SUPPORTED and any constant not listed become 6, which intToChannelType maps back
            // to NOT_SUPPORTED through its default branch.
            default:        return 6;
        }
    }

    @TypeConverter
    public static LogEntryDirection intToLogEntryDirection(int direction) {
        switch (direction) {
            case 0:     return LogEntryDirection.ALL;
            case 1:     return LogEntryDirection.INCOMING;
            case 2:     return LogEntryDirection.OUTGOING;
            case 3:     return LogEntryDirection.MISSED;
            // 4 and every other int read as OUT_MISSED; LogEntryDirectionToInt writes OUT_MISSED,
            // and any constant not listed, as 4.
            default:    return LogEntryDirection.OUT_MISSED;
        }
    }

    @TypeConverter
    public static int LogEntryDirectionToInt(LogEntryDirection direction) {
        switch (direction) {
            case ALL:       return 0;
            case INCOMING:  return 1;
            case OUTGOING:  return 2;
            case MISSED:    return 3;
            default:        return 4;
        }
    }

}
