/*
 * One row of a history log list, either a real entry or a day separator, depending on which
 * constructor builds it. Real entries start with one direction and can gain more at either end,
 * while separators carry only a day.
 */
package com.allelor.entities.historylog;

import com.allelor.entities.channel.ChannelType;

import java.io.Serializable;
import java.util.ArrayList;

public class HistoryLogEntity implements Serializable {
    public long id;
    public String idHolder;
    public long contactsId;
    public String photoUri;
    public String name;
    public ChannelType channelType;
    public ArrayList<LogEntryDirection> directions;
    public long duration = 0;
    public long date;
    public boolean isSeparator;
    public int count;
    public LogEntryDay day;
    public boolean match;

    public HistoryLogEntity(long id, long contactsId, String photoUri, String name, ChannelType channelType, LogEntryDirection direction, long date, long duration, String idHolder, int count, boolean match) {
        this.id = id;
        this.contactsId = contactsId;
        this.photoUri = photoUri;
        this.name = name;
        this.channelType = channelType;
        this.directions = new ArrayList<>();
        this.directions.add(direction);
        this.date = date;
        this.duration = duration != 0 ? duration : this.duration;
        this.idHolder = idHolder;
        this.count = count;
        this.isSeparator = false;
        this.match = match;
    }

    /**
     * Separator rows leave directions null, so calling addDirectionFirst or addDirectionLast on
     * one throws NullPointerException; name, date and the other fields keep their defaults.
     */
    public HistoryLogEntity(LogEntryDay day) {
        this.isSeparator = true;
        this.day = day;
    }

    /**
     * Inserts at index 0 and shifts the existing directions right; for example, [OUTGOING] becomes
     * [INCOMING, OUTGOING].
     */
    public void addDirectionFirst(LogEntryDirection direction) {
        this.directions.add(0, direction);
    }

    public void addDirectionLast(LogEntryDirection direction) {
        this.directions.add(direction);
    }
}
