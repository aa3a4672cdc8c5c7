/*
 * Carries what one history log row needs to render: either an entry with channel, id text,
 * directions, timestamp, duration and count, or a day separator. Only isSeparator and day are
 * final; the other fields are public and can be changed after construction.
 */
package com.allelor.clean.presentation.viewcontact.fragments.historyLog;

import android.support.annotation.Nullable;

import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.historylog.LogEntryDay;
import com.allelor.entities.historylog.LogEntryDirection;

import java.util.ArrayList;

public class HLogEntityViewModel {
  @Nullable
  public ChannelType channelType;
  @Nullable
  public String idHolder;
  @Nullable
  public ArrayList<LogEntryDirection> directions;
  public long date;
  public long duration;
  public int count;
  public final boolean isSeparator;
  public final LogEntryDay day;

  public HLogEntityViewModel(ChannelType channelType, String idHolder, ArrayList<LogEntryDirection> directions, long date, long duration, int count, boolean isSeparator, LogEntryDay day) {
    this.channelType = channelType;
    this.idHolder = idHolder;
    this.directions = directions;
    this.date = date;
    this.duration = duration;
    this.count = count;
    this.isSeparator = isSeparator;
    this.day = day;
  }
  /**
   * For a separator, the nullable fields stay null and the numbers stay 0; the holder reads only
   * day for such rows.
   */
  HLogEntityViewModel(LogEntryDay day) {
    this.isSeparator = true;
    this.day = day;
  }
}
