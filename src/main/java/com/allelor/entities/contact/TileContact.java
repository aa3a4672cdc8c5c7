/*
 * Combines a contact's ranking score and source with its extra settings and the details of one
 * channel and one log event into a single record for a tile. The constructor takes every field at
 * once in a fixed positional order. No setters exist, so nothing changes the fields afterwards,
 * even though they are not final. The favorite, friend id, invited, notification count and search
 * filter values are held here as separate copies rather than as a reference to another object.
 */
package com.allelor.entities.contact;

import com.allelor.entities.algorithm.Source;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.historylog.LogEntryDirection;

public class TileContact {
    /**
     * The score is set by the caller; this class does not compute or compare it.
     */
    private double score;
    private long contactId;
    private long contactEntityId;
    private String name;
    private String photo;
    /**
     * Source, channelType and direction are enum references that may be null; toString prints null
     * for them without failing.
     */
    private Source source;
    private boolean favorite;
    private long friendId;
    private boolean invited;
    private int callNotifications;
    private int messageNotifications;
    private String searchFilter;
    private ChannelType channelType;
    private String channelData;
    /**
     * The date of the associated event, stored as a long; the unit is whatever the caller
     * supplies, since no conversion happens here.
     */
    private long date;
    private LogEntryDirection direction;


    /**
     * Sixteen positional parameters, several sharing a type (four longs, two ints, four Strings),
     * so callers must keep this exact order; swapping contactId and contactEntityId, or the two
     * notification counts, still compiles.
     */
    public TileContact(double score, long contactId, long contactEntityId, String name, String photo, Source source, boolean favorite,
                       long friendId, boolean invited, int callNotifications, int messageNotifications, String searchFilter,
                       ChannelType channelType, String channelData, long date, LogEntryDirection direction) {
        this.score = score;
        this.contactId = contactId;
        this.contactEntityId = contactEntityId;
        this.name = name;
        this.photo = photo;
        this.source = source;
        this.favorite = favorite;
        this.friendId = friendId;
        this.invited = invited;
        this.callNotifications = callNotifications;
        this.messageNotifications = messageNotifications;
        this.searchFilter = searchFilter;
        this.channelType = channelType;
        this.channelData = channelData;
        this.date = date;
        this.direction = direction;
    }

    public double getScore() {
        return score;
    }

    public long getContactId() {
        return contactId;
    }

    public long getContactEntityId() {
        return contactEntityId;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public Source getSource() {
        return source;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public long getFriendId() {
        return friendId;
    }

    public boolean isInvited() {
        return invited;
    }

    public int getCallNotifications() {
        return callNotifications;
    }

    public int getMessageNotifications() {
        return messageNotifications;
    }

    public String getSearchFilter() {
        return searchFilter;
    }

    public ChannelType getChannelType() {
        return channelType;
    }

    public String getChannelData() {
        return channelData;
    }

    public long getDate() {
        return date;
    }



    public LogEntryDirection getDirection() {
        return direction;
    }

    /**
     * Lists all sixteen fields; string fields are quoted, while enums and numbers are not.
     */
    @Override
    public String toString() {
        return "TileContact{" +
                "score=" + score +
                ", contactId=" + contactId +
                ", contactEntityId=" + contactEntityId +
                ", name='" + name + '\'' +
                ", photo='" + photo + '\'' +
                ", source=" + source +
                ", favorite=" + favorite +
                ", friendId=" + friendId +
                ", invited=" + invited +
                ", callNotifications=" + callNotifications +
                ", messageNotifications=" + messageNotifications +
                ", searchFilter='" + searchFilter + '\'' +
                ", channelType=" + channelType +
                ", channelData='" + channelData + '\'' +
                ", date=" + date +
                ", direction=" + direction +
                '}';
    }
}
