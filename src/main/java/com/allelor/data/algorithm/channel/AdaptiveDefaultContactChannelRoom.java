/*
 * Describes the Room table that holds one adaptive default channel per contact. The unique index
 * on contact_id allows at most one row per contact, and the foreign key to the contact table
 * deletes that row when its contact is deleted. The DAO implementation builds instances through
 * the constructor and reads them back through the getters.
 */
package com.allelor.data.algorithm.channel;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import com.allelor.data.algorithm.contact.ContactRoom;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.historylog.LogEntryDirection;

/**
 * Because of CASCADE, deleting a contact row removes its default channel without any call on this
 * table's DAO.
 */
@Entity(
    tableName = "adaptive_default_contact_channel",
    indices = @Index(value = "contact_id", unique = true),
    foreignKeys = @ForeignKey(
        entity = ContactRoom.class,
        parentColumns = "id",
        childColumns = "contact_id",
        onDelete = ForeignKey.CASCADE))
public class AdaptiveDefaultContactChannelRoom {

  /**
   * An id of 0 on insert is written as NULL, so SQLite assigns a new id.
   */
  @PrimaryKey(autoGenerate = true)
  private long id;

  @ColumnInfo(name = "contact_id")
  private long contactId;

  /**
   * Stored as an int through Converters, not as the enum name.
   */
  @ColumnInfo(name = "channel_type")
  private ChannelType channelType;

  /**
   * The only nullable column. It is bound as NULL when absent.
   */
  private String data;

  /**
   * Stored as a plain long and copied as is in both directions.
   */
  private long date;

  private LogEntryDirection direction;

  public AdaptiveDefaultContactChannelRoom(
      long id,
      long contactId,
      ChannelType channelType,
      String data,
      long date,
      LogEntryDirection direction) {

    this.id = id;

    this.contactId = contactId;

    this.channelType = channelType;
    this.data = data;

    this.date = date;
    this.direction = direction;
  }

  public long getId() {
    return id;
  }

  public long getContactId() {
    return contactId;
  }

  public ChannelType getChannelType() {
    return channelType;
  }

  public String getData() {
    return data;
  }

  public long getDate() {
    return date;
  }

  public LogEntryDirection getDirection() {
    return direction;
  }
}
