/*
 * Adapts the Room DAO for adaptive default contact channels to the domain-level repository. Each
 * method gets the DAO from the database, converts domain DefaultContactChannel objects to Room
 * entities (or back) with the private map overloads, and hands the call on. Null converts to null
 * in both directions, so a lookup that finds nothing returns null.
 */
package com.allelor.data.algorithm.channel;

import com.allelor.data.algorithm.CanvyDatabaseRoom;
import com.allelor.entities.channel.DefaultContactChannel;
import com.allelor.usecase.channel.DefaultContactChannelRepository;

import java.util.ArrayList;
import java.util.List;

public class AdaptiveDefaultContactChannelDataSource implements DefaultContactChannelRepository {

  /**
   * The DAO is looked up from this on every call, not cached.
   */
  private final CanvyDatabaseRoom db;

  public AdaptiveDefaultContactChannelDataSource(CanvyDatabaseRoom db) {
    this.db = db;
  }

  @Override
  public List<DefaultContactChannel> getAll() {
    List<DefaultContactChannel> channels = new ArrayList<>();

    // Rows are converted in the order the DAO's unfiltered SELECT returns them.
    List<AdaptiveDefaultContactChannelRoom> roomList = dao().getAll();
    for (AdaptiveDefaultContactChannelRoom room : roomList) {
      channels.add(map(room));
    }
    return channels;
  }

  @Override
  public DefaultContactChannel loadById(long id) {

    AdaptiveDefaultContactChannelRoom roomChannel = dao().loadById(id);
    // When no row has this id, the DAO returns null and map passes it through, so the caller gets
    // null.
    return map(roomChannel);
  }

  @Override
  public DefaultContactChannel findByContactId(long contactId) {

    AdaptiveDefaultContactChannelRoom roomChannel = dao().findByContactId(contactId);
    return map(roomChannel);
  }

  @Override
  public long insert(DefaultContactChannel channel) {

    // An id of 0 makes the DAO assign a new id, which is returned. An existing contact's row is
    // replaced.
    return dao().insert(map(channel));
  }

  @Override
  public List<Long> insertAll(List<DefaultContactChannel> channels) {

    List<AdaptiveDefaultContactChannelRoom> channelList = map(channels);
    return dao().insertAll(channelList);
  }

  @Override
  public void updateAll(List<DefaultContactChannel> channels) {
    // The whole list is converted first, so the DAO updates all rows in one transaction.
    List<AdaptiveDefaultContactChannelRoom> channelList = map(channels);
    dao().updateAll(channelList);
  }

  @Override
  public void delete(DefaultContactChannel channel) {

    dao().delete(map(channel));
  }

  @Override
  public void deleteWithContactIds(List<Long> ids) {
    // The ids go straight to the DAO, which deletes every row whose contact_id is in the list.
    dao().deleteWithContactIds(ids);
  }

  /* ============== Room ============== */
  private AdaptiveDefaultContactChannelDaoRoom dao() {

    return db.adaptiveDefaultContactChannelDaoRoom();
  }

  /**
   * Copies all six fields field by field. A null channel gives null, not an exception.
   */
  private AdaptiveDefaultContactChannelRoom map(DefaultContactChannel channel) {
    if (channel == null) {
      return null;
    }

    return new AdaptiveDefaultContactChannelRoom(
        channel.getId(),
        channel.getContactId(),
        channel.getChannelType(),
        channel.getData(),
        channel.getDate(),
        channel.getDirection());
  }

  /**
   * Converts each element with the single-item overload, keeping order, so null elements stay
   * null.
   */
  private List<AdaptiveDefaultContactChannelRoom> map(List<DefaultContactChannel> channels) {
    List<AdaptiveDefaultContactChannelRoom> channelRooms = new ArrayList<>();
    for (DefaultContactChannel contact : channels) {
      channelRooms.add(map(contact));
    }
    return channelRooms;
  }

  /**
   * The reverse copy of all six fields into the domain type, again passing null through.
   */
  private DefaultContactChannel map(AdaptiveDefaultContactChannelRoom room) {
    if (room == null) {
      return null;
    }

    return new DefaultContactChannel(
        room.getId(),
        room.getContactId(),
        room.getChannelType(),
        room.getData(),
        room.getDate(),
        room.getDirection());
  }
}
