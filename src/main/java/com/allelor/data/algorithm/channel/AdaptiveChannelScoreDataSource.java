/*
 * Serves ChannelScoreRepository from the Room score DAO, converting ChannelScore to and from
 * AdaptiveChannelScoreRoom on every call. ChannelScore's channelDataId is stored as the row's
 * channel_id. Each call fetches the DAO from the database before using it.
 */
package com.allelor.data.algorithm.channel;

import com.allelor.data.algorithm.CanvyDatabaseRoom;
import com.allelor.entities.algorithm.ChannelScore;
import com.allelor.entities.channel.ChannelType;
import com.allelor.usecase.algorithm.ChannelScoreRepository;

import java.util.ArrayList;
import java.util.List;

public class AdaptiveChannelScoreDataSource implements ChannelScoreRepository {

    private final CanvyDatabaseRoom db;

    public AdaptiveChannelScoreDataSource(CanvyDatabaseRoom db) {
        this.db = db;
    }

    @Override
    public List<ChannelScore> getAll() {
        List<ChannelScore> entities = new ArrayList<>();
        for (AdaptiveChannelScoreRoom entity : dao().getAll()) {
            entities.add(map(entity));
        }
        return entities;
    }

    @Override
    public ChannelScore loadById(long id) {
        // A missing row comes back as null from the DAO and stays null after mapping.
        return map(dao().loadById(id));
    }

    @Override
    public ChannelScore findByChannelId(long channelId) {
        return map(dao().findByChannelId(channelId));
    }

    @Override
    public double findScoreByData(String data, ChannelType channelType) {
        // Passed through unmapped, so an unmatched data and type pair yields 0.0.
        return dao().findScoreByData(data, channelType);
    }

    @Override
    public long insert(ChannelScore entity) {
        // A ChannelScore with id 0 gets a new id, which is returned here.
        return dao().insert(map(entity));
    }

    @Override
    public List<Long> insertAll(List<ChannelScore> entities) {
        return dao().insertAll(map(entities));
    }

    @Override
    public void updateAll(List<ChannelScore> entities) {
        dao().updateAll(map(entities));
    }

    @Override
    public void delete(ChannelScore entity) {
        dao().delete(map(entity));
    }

    private AdaptiveChannelScoreDaoRoom dao() {
        return db.adaptiveChannelScoreDaoRoom();
    }

    /**
     * Returns null for a null entity, and the DAO then receives null.
     */
    private AdaptiveChannelScoreRoom map(ChannelScore entity) {
        if (entity == null) {
            return null;
        }
        return new AdaptiveChannelScoreRoom(
                entity.getId(),
                entity.getScore(),
                entity.getChannelDataId())
                ;
    }
    /**
     * Null elements become null entries, but a null list throws NullPointerException in the loop.
     */
    private List<AdaptiveChannelScoreRoom> map(List<ChannelScore> entities) {
        List<AdaptiveChannelScoreRoom> list = new ArrayList<>();
        for (ChannelScore entity : entities) {
            list.add(map(entity));
        }
        return list;
    }

    private ChannelScore map(AdaptiveChannelScoreRoom room) {
        if (room == null) {
            return null;
        }
        // The row's channel_id becomes ChannelScore's third constructor argument, reversing the
        // mapping above.
        return new ChannelScore(
                room.getId(),
                room.getScore(),
                room.getChannelId());
    }
}
