/*
 * Immutable-by-convention row data for the notification log list, in two forms: a separator, built
 * with no arguments, and an entry holding contact, channel, address, display text and tile colour
 * filters. The view holder reads the public fields directly and uses the getters for the prepared
 * text, filters and photo flag.
 */
package com.allelor.clean.presentation.maincontent.fragments.log;

import android.graphics.ColorFilter;

import com.allelor.entities.channel.ChannelType;

class GeneralLogNotificationViewModel {

    /**
     * The only final field; it is the sole thing set for a separator, whose other fields keep
     * their defaults (null, 0, false), except `dateTimeText`, which stays "".
     */
    public final boolean isSeparator;

    public long contactId;
    public String photoUri;
    public String name;
    public ChannelType channelType;
    public String idHolder;
    public long date;
    public int count;
    public boolean match;
    private String dateTimeText = "";
    private ColorFilter contactIconColorFilter;
    private ColorFilter contactWhiteColorFilter;
    private boolean hasPhoto;

    GeneralLogNotificationViewModel() {
        isSeparator = true;
    }

    GeneralLogNotificationViewModel(long contactId, String photoUri, String name, ChannelType channelType,
                                    String idHolder, long date, int count, boolean match, String dateTimeText,
                                    ColorFilter contactIconColorFilter, ColorFilter contactWhiteColorFilter) {
        this.contactId = contactId;
        this.photoUri = photoUri;
        this.name = name;
        this.channelType = channelType;
        this.idHolder = idHolder;
        this.date = date;
        this.count = count;
        this.match = match;
        isSeparator = false;
        this.dateTimeText = dateTimeText;
        this.contactIconColorFilter = contactIconColorFilter;
        this.contactWhiteColorFilter = contactWhiteColorFilter;
        // Computed once here: a null or empty `photoUri` both mean no photo, so the view holder
        // falls back to avatar or initials.
        this.hasPhoto = photoUri != null && !photoUri.isEmpty();
    }

    String getDateTimeText() {
        return dateTimeText;
    }

    boolean hasPhoto() {
        return hasPhoto;
    }

    ColorFilter getContactIconColorFilter() {
        return contactIconColorFilter;
    }

    ColorFilter getContactWhiteColorFilter() {
        return contactWhiteColorFilter;
    }
}
