/*
 * Implements DefaultContactChannelRepository on top of the Room DAO. It copies each
 * DefaultContactChannel field by field into a RecentDefaultContactChannelRoom on the way in, and
 * back on the way out. Every call fetches the DAO from the database afresh and forwards to the DAO
 * method of the same name, so transactions and SQL behaviour are the DAO's.
 */
package com.allelor.data.algorithm.channel;

import com.allelor.data.algorithm.CanvyDatabaseRoom;
import com.allelor.entities.channel.DefaultContactChannel;
import com.allelor.usecase.channel.DefaultContactChannelRepository;

import java.util.ArrayList;
import java.util.List;

public class RecentDefaultContactChannelDataSource implements DefaultContactChannelRepository {

    private final CanvyDatabaseRoom db;

    public RecentDefaultContactChannelDataSource(CanvyDatabaseRoom db) {
        this.db = db;
    }

    // GET ALL
    @Override
    public List<DefaultContactChannel> getAll() {
        List<RecentDefaultContactChannelRoom> all = dao().getAll();
        List<DefaultContactChannel> result = new ArrayList<>();
        for (RecentDefaultContactChannelRoom item : all) {
            result.add(map(item));
        }
        return result;
    }

    // LOAD BY ID
    @Override
    public DefaultContactChannel loadById(long channelId) {
        // An id with no row gives a null entity, which map passes through as null.
        RecentDefaultContactChannelRoom entity = dao().loadById(channelId);
        return map(entity);
    }

    @Override
    public DefaultContactChannel findByContactId(long contactId) {
        RecentDefaultContactChannelRoom entity = dao().findByContactId(contactId);
        return map(entity);
    }

    // INSERT
    @Override
    public long insert(DefaultContactChannel channel) {
        // A channel with id 0 gets a new row id; a non-zero id replaces any row with that id or
        // the same contact.
        return dao().insert(map(channel));
    }

    // INSERT ALL
    @Override
    public List<Long> insertAll(List<DefaultContactChannel> all) {
        return dao().insertAll(map(all));
    }

    // UPDATE ALL
    @Override
    public void updateAll(List<DefaultContactChannel> all) {
        dao().updateAll(map(all));
    }

    // DELETE
    @Override
    public void delete(DefaultContactChannel channel) {
        dao().delete(map(channel));
    }

    @Override
    public void deleteWithContactIds(List<Long> contactIds) {
        // Ids pass straight through; the DAO builds one placeholder per id.
        dao().deleteWithContactIds(contactIds);
    }

    // DAO
    private RecentDefaultContactChannelDaoRoom dao() {
        return db.recentDefaultContactChannelDaoRoom();
    }

    // MAPPING
    private RecentDefaultContactChannelRoom map(DefaultContactChannel item) {
        // Null maps to null, so a lookup that finds nothing stays null, and a null element in the
        // list overload becomes a null entry.
        if (item == null)
            return null;
        return new RecentDefaultContactChannelRoom(item.getId(), item.getContactId(), item.getChannelType(), item.getData(), item.getDate(), item.getDirection());
    }

    private List<RecentDefaultContactChannelRoom> map(List<DefaultContactChannel> all) {
        List<RecentDefaultContactChannelRoom> result = new ArrayList<>();
        for (DefaultContactChannel item : all) {
            result.add(map(item));
        }
        return result;
    }

    private DefaultContactChannel map(RecentDefaultContactChannelRoom item) {
        if (item == null)
            return null;
        return new DefaultContactChannel(item.getId(), item.getContactId(), item.getChannelType(), item.getData(), item.getDate(), item.getDirection());
    }
}
