/*
 * Serves popular-channel scores to the use-case layer as ChannelScore objects by passing each call
 * on to the Room DAO. On the way in, ChannelScore is converted to PopularChannelScoreRoom, and on
 * the way out the reverse. The DAO is fetched from the database on every call. A lookup that finds
 * nothing comes back as null, because both single-object mappers pass null through.
 */
package com.allelor.data.algorithm.channel;

import com.allelor.data.algorithm.CanvyDatabaseRoom;
import com.allelor.entities.algorithm.ChannelScore;
import com.allelor.entities.channel.ChannelType;
import com.allelor.usecase.algorithm.ChannelScoreRepository;

import java.util.ArrayList;
import java.util.List;

public class PopularChannelScoreDataSource implements ChannelScoreRepository {
    private final CanvyDatabaseRoom db;

    public PopularChannelScoreDataSource(CanvyDatabaseRoom db) {
        super();
        this.db = db;
    }

    @Override
    public List<ChannelScore> getAll() {
        List<ChannelScore> scores = new ArrayList<>();
        for(PopularChannelScoreRoom company : dao().getAll()) {
            scores.add(map(company));
        }
        return scores;
    }

    @Override
    public ChannelScore loadById(long id) {
        // A missing id reaches map as null and is returned as null.
        return map(dao().loadById(id));
    }
    
    @Override
    public ChannelScore findByChannelId(long channelId) {
        return map(dao().findByChannelId(channelId));
    }

    @Override
    public double findScoreByData(String data, ChannelType channelType) {
        // The DAO's value is passed through unchanged, including 0.0 when nothing matches.
        return dao().findScoreByData(data, channelType);
    }

    @Override
    public long insert(ChannelScore score) {
        return dao().insert(map(score));
    }

    @Override
    public List<Long> insertAll(List<ChannelScore> score) {
        return dao().insertAll(map(score));
    }

    @Override
    public void updateAll(List<ChannelScore> scores) {
        dao().updateAll(map(scores));
    }

    @Override
    public void delete(ChannelScore score) {
        dao().delete(map(score));
    }

    private PopularChannelScoreDaoRoom dao() {
        return db.popularChannelScoreDaoRoom();
    }

    private PopularChannelScoreRoom map(ChannelScore score) {
        if(score == null) return null;
        // getChannelDataId becomes the entity's channelId. An id of 0 lets the insert assign a new
        // id.
        return new PopularChannelScoreRoom(score.getId(), score.getScore(), score.getChannelDataId());
    }

    /**
     * Produces one entry per input, in the same order, and a null element becomes a null entry. A
     * null list throws NullPointerException in the loop.
     */
    private List<PopularChannelScoreRoom> map(List<ChannelScore> scores) {
        List<PopularChannelScoreRoom> mapped = new ArrayList<>();
        for(ChannelScore score : scores) {
            mapped.add(map(score));
        }
        return mapped;
    }

    private ChannelScore map(PopularChannelScoreRoom score) {
        if(score == null) return null;
        // The entity's channelId becomes ChannelScore's third constructor argument.
        return new ChannelScore(score.getId(), score.getScore(), score.getChannelId());
    }
}
