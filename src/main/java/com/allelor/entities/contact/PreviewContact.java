/*
 * Immutable summary of one contact for a preview: id, name, color, photo URL, a channel type with
 * its data, and initials, all fixed at construction and read through getters.
 */
package com.allelor.entities.contact;

public class PreviewContact {
    private final long id;
    private final String name;
    private final int color;
    private final String photoUrl;
    /**
     * Channel type is a raw int code that is not validated; channelData holds the value for that
     * channel.
     */
    private final int channelType;
    private final String channelData;
    private final String initials;
    public PreviewContact(long id, String name, int color, String photoUrl, int channelType, String channelData, String initials){
        this.id = id;
        this.name = name;
        this.color = color;
        this.photoUrl = photoUrl;
        this.channelType = channelType;
        this.channelData = channelData;
        this.initials = initials;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getChannelType() {
        return channelType;
    }

    public String getChannelData() {
        return channelData;
    }

    public String getInitials() {
        return initials;
    }
}
