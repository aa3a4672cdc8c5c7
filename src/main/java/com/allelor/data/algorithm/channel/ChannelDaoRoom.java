/*
 * Declares Room queries and writes for the channel table. Lookups by contact go through the
 * contact_channel_joint link table, so one contact can have several channels.
 */
package com.allelor.data.algorithm.channel;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.allelor.entities.channel.ChannelType;

import java.util.List;

@Dao
public interface ChannelDaoRoom {

  @Query("SELECT * FROM channel")
  List<ChannelRoom> getAll();

  /**
   * The inner join returns only channels linked to this contact, one row for each link in
   * contact_channel_joint.
   */
  @Query("SELECT channel.* FROM channel " +
      "INNER JOIN contact_channel_joint ON channel.id = contact_channel_joint.channel_id " +
      "WHERE contact_channel_joint.contact_id = :contactId")
  List<ChannelRoom> findByContactId(long contactId);

  /**
   * Returns null when no channel has this id.
   */
  @Query("SELECT * FROM channel WHERE id = :id")
  ChannelRoom loadById(long id);

  /**
   * IGNORE skips a row that breaks a constraint, and Room then returns -1 instead of a new id.
   */
  @Insert(onConflict = OnConflictStrategy.IGNORE)
  long insert(ChannelRoom channel);

  /**
   * With IGNORE, each skipped row gives -1 at its position in the returned list.
   */
  @Insert(onConflict = OnConflictStrategy.IGNORE)
  List<Long> insertAll(List<ChannelRoom> channels);

  /**
   * Matches the row by primary key, so the channel's id must already exist for anything to change.
   */
  @Update
  void update(ChannelRoom channelRoom);

  @Delete
  void delete(ChannelRoom channel);

  /**
   * Matches data exactly, as the unique index on type and data does. Returns null when none match.
   */
  @Query("SELECT * FROM channel WHERE data = :data AND channel_type = :channelType LIMIT 1")
  ChannelRoom findByData(String data, ChannelType channelType);
}
