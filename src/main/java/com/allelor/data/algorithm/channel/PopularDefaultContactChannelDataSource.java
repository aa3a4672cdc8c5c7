/*
 * Implements the default-contact-channel repository on the Room table
 * popular_default_contact_channel by converting between the domain DefaultContactChannel and the
 * row class PopularDefaultContactChannelRoom. Each public method gets the DAO from the shared
 * database, maps its argument to rows, hands the work to the DAO, and maps any rows it returns
 * back to domain objects. The only state kept is the database handle. Both mapping directions copy
 * the same six fields in the same order, so a round trip keeps id, contact, channel type, data,
 * date and direction unchanged.
 */
package com.allelor.data.algorithm.channel;

import com.allelor.data.algorithm.CanvyDatabaseRoom;
import com.allelor.entities.channel.DefaultContactChannel;
import com.allelor.usecase.channel.DefaultContactChannelRepository;

import java.util.ArrayList;
import java.util.List;

public class PopularDefaultContactChannelDataSource implements DefaultContactChannelRepository {

    /**
     * Database handle. The DAO is fetched from it on every call and is not cached here.
     */
    private final CanvyDatabaseRoom db;

    public PopularDefaultContactChannelDataSource(CanvyDatabaseRoom db) {
        this.db = db;
    }

    @Override
    public List<DefaultContactChannel> getAll() {
        List<PopularDefaultContactChannelRoom> foo = dao().getAll();
        List<DefaultContactChannel> result = new ArrayList<>();
        for (PopularDefaultContactChannelRoom o: foo) {
            result.add(map(o));
        }
        return result;
    }

    @Override
    public DefaultContactChannel loadById(long id) {
        // If the DAO yields null, the null guard in map passes null on to the caller instead of
        // throwing.
        return map(dao().loadById(id));
    }

    @Override
    public DefaultContactChannel findByContactId(long contactId) {
        return map(dao().findByContactId(contactId));
    }

    @Override
    public long insert(DefaultContactChannel defaultContactChannel) {
        return dao().insert(map(defaultContactChannel));
    }

    @Override
    public List<Long> insertAll(List<DefaultContactChannel> contactChannels) {
        return dao().insertAll(map(contactChannels));
    }

    @Override
    public void updateAll(List<DefaultContactChannel> defaultContactChannels) {
        dao().updateAll(map(defaultContactChannels));
    }

    @Override
    public void delete(DefaultContactChannel defaultContactChannel) {
        dao().delete(map(defaultContactChannel));
    }

    @Override
    public void deleteWithContactIds(List<Long> contactIds) {
        dao().deleteWithContactIds(contactIds);
    }

    private PopularDefaultContactChannelDaoRoom dao() {
        return db.popularDefaultContactChannelDaoRoom();
    }

    /**
     * Null in gives null out, so a null element of a list becomes a null row.
     */
    private PopularDefaultContactChannelRoom map(DefaultContactChannel foo) {
        if (foo == null) {
            return null;
        }
        return new PopularDefaultContactChannelRoom(
                foo.getId(),
                foo.getContactId(),
                foo.getChannelType(),
                foo.getData(),
                foo.getDate(),
                foo.getDirection()
        );
    }

    private List<PopularDefaultContactChannelRoom> map(List<DefaultContactChannel> foo) {
        List<PopularDefaultContactChannelRoom> result = new ArrayList<>();
        // A null list throws NullPointerException here, and the result keeps the input order.
        for (DefaultContactChannel o: foo) {
            result.add(map(o));
        }
        return result;
    }

    private DefaultContactChannel map(PopularDefaultContactChannelRoom foo) {
        if (foo == null) {
            return null;
        }
        return new DefaultContactChannel(
                foo.getId(),
                foo.getContactId(),
                foo.getChannelType(),
                foo.getData(),
                foo.getDate(),
                foo.getDirection()
        );
    }
}
