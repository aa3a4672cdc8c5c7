/*
 * Adapts the channel-interaction repository contract to Room storage. Each public method gets the
 * DAO from the shared database, converts between the domain ChannelInteraction and the
 * ChannelInteractionRoom row with the overloaded map helpers, and passes the call through. Reads
 * turn rows into domain objects and writes turn domain objects into rows. A null on either side
 * comes back as null rather than throwing.
 */
package com.allelor.data.algorithm.channel;

import com.allelor.data.algorithm.CanvyDatabaseRoom;
import com.allelor.entities.algorithm.ChannelInteraction;
import com.allelor.usecase.channel.ChannelInteractionRepository;

import java.util.ArrayList;
import java.util.List;

public class ChannelInteractionDataSource implements ChannelInteractionRepository {


    /**
     * Database handle supplied by the caller; the DAO is looked up from it on each call rather
     * than kept in a field.
     */
    private final CanvyDatabaseRoom db;

    public ChannelInteractionDataSource(CanvyDatabaseRoom db) {
        this.db = db;
    }

    @Override
    public List<ChannelInteraction> getAll() {
        List<ChannelInteraction> interactions = new ArrayList<>();
        // Builds a fresh list of domain objects in the order the DAO returned its rows.
        for (ChannelInteractionRoom interactionRoom : dao().getAll()) {
            interactions.add(map(interactionRoom));
        }
        return interactions;
    }

    @Override
    public ChannelInteraction loadById(long id) {
        // If the DAO yields null, map passes that null back to the caller instead of throwing, so
        // callers must check the result.
        ChannelInteractionRoom interactionRoom = dao().loadById(id);
        return map(interactionRoom);
    }

    @Override
    public ChannelInteraction findByChannelId(long channelId) {
        ChannelInteractionRoom interactionRoom = dao().findByChannelId(channelId);
        return map(interactionRoom);
    }

    @Override
    public int contactNewInteractions(long channelId) {
        // Returns the DAO's count unchanged; a primitive result needs no mapping.
        return dao().contactNewInteractions(channelId);
    }

    @Override
    public long insert(ChannelInteraction entity) {
        return dao().insert(map(entity));
    }

    @Override
    public List<Long> insertAll(List<ChannelInteraction> entities) {
        return dao().insertAll(map(entities));
    }

    @Override
    public void update(ChannelInteraction entity) {
        dao().update(map(entity));
    }

    @Override
    public void delete(ChannelInteraction entity) {
        dao().delete(map(entity));
    }

    private ChannelInteractionDaoRoom dao() {
        return db.channelInteractionDaoRoom();
    }

    private ChannelInteractionRoom map(ChannelInteraction entity) {
        if (entity == null) return null;
        return new ChannelInteractionRoom(entity.getId(),
                entity.getChannelId(),
                entity.getInRead(),
                entity.getInNew(),
                entity.getOut(),
                entity.getLastInteraction(),
                entity.getLastDirection()
        );
    }

    private ChannelInteraction map(ChannelInteractionRoom entity) {
        if (entity == null) return null;
        return new ChannelInteraction(entity.getId(),
                entity.getChannelId(),
                entity.getInRead(),
                entity.getInNew(),
                entity.getOut(),
                entity.getLastInteraction(),
                entity.getLastDirection()
        );
    }

    /**
     * Maps element by element into a new list; a null element becomes a null row because the
     * single-entity map returns null for it.
     */
    private List<ChannelInteractionRoom> map(List<ChannelInteraction> entities) {
        List<ChannelInteractionRoom> interactionRooms = new ArrayList<>();
        for (ChannelInteraction interaction : entities) {
            interactionRooms.add(map(interaction));
        }
        return interactionRooms;
    }
}
