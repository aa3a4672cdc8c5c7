/*
 * Holds the display data for one history-log row, taking every value from its constructor. The
 * constructor keeps the day only for separator rows and works out whether a photo exists, while
 * the date-time text and background color filter arrive already built and are exposed through
 * getters.
 */
package com.allelor.clean.presentation.maincontent.fragments.log;

import android.graphics.ColorFilter;
import android.support.annotation.Nullable;

import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.historylog.LogEntryDay;
import com.allelor.entities.historylog.LogEntryDirection;

import java.util.ArrayList;

public class GeneralLogEntityViewModel {
    public ChannelType channelType;
    public long contactId;
    @Nullable
    public String photoUri;
    public String name;
    public String idHolder;
    ArrayList<LogEntryDirection> directions;
    public long date;
    public long duration;
    public int count;
    public boolean match;
    public boolean isSeparator;
    LogEntryDay day;
    private boolean hasPhoto;
    @Nullable
    private String dateTimeText;
    @Nullable
    private ColorFilter contactDetailsBackgroundColorFilter;

    GeneralLogEntityViewModel(ChannelType channelType, long contactId, String photoUri, String name, String idHolder, ArrayList<LogEntryDirection> directions,
                              long date, long duration, int count, boolean match, boolean isSeparator, LogEntryDay day, @Nullable String dateTimeText,
                              @Nullable ColorFilter contactDetailsBackgroundColorFilter) {
        this.channelType = channelType;
        this.contactId = contactId;
        this.photoUri = photoUri;
        this.name = name;
        this.idHolder = idHolder;
        this.directions = directions;
        this.date = date;
        this.duration = duration;
        this.count = count;
        this.match = match;
        this.isSeparator = isSeparator;
        this.day = day;
        this.dateTimeText = dateTimeText;
        this.contactDetailsBackgroundColorFilter = contactDetailsBackgroundColorFilter;

        // Non-separator rows drop the day, so only a separator row can carry one.
        if (!isSeparator)
            this.day = null;

        // Worked out once here: a null or empty photoUri gives false, and later changes to the
        // public photoUri field do not update it.
        this.hasPhoto = photoUri != null && !photoUri.isEmpty();
    }

    boolean hasPhoto() {
        return hasPhoto;
    }

    @Nullable
    String getDateTimeText() {
        return dateTimeText;
    }

    @Nullable
    ColorFilter getContactDetailsBackgroundColorFilter() {
        return contactDetailsBackgroundColorFilter;
    }
}
