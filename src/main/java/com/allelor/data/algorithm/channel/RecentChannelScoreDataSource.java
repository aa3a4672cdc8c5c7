/*
 * Implements ChannelScoreRepository on the recent_channel_score table by converting between the
 * domain ChannelScore and RecentChannelScoreRoom. Each method gets the DAO from the shared
 * database, maps its inputs, calls the DAO and maps rows back; score lookups and insert ids pass
 * through unchanged. The domain's channel data id becomes the row's channel_id, so it must be the
 * id of a channel row for the foreign key to hold.
 */
package com.allelor.data.algorithm.channel;

import com.allelor.data.algorithm.CanvyDatabaseRoom;
import com.allelor.entities.algorithm.ChannelScore;
import com.allelor.entities.channel.ChannelType;
import com.allelor.usecase.algorithm.ChannelScoreRepository;

import java.util.ArrayList;
import java.util.List;

public class RecentChannelScoreDataSource implements ChannelScoreRepository {

    private final CanvyDatabaseRoom db;

    public RecentChannelScoreDataSource(CanvyDatabaseRoom db) {
        this.db = db;
    }

    @Override
    public List<ChannelScore> getAll() {
        List<RecentChannelScoreRoom> foo = dao().getAll();
        List<ChannelScore> result = new ArrayList<>();
        for (RecentChannelScoreRoom o: foo) {
          result.add(map(o));
        }
        return result;
    }

    @Override
    public ChannelScore loadById(long id) {
        return map(dao().loadById(id));
    }

    @Override
    public ChannelScore findByChannelId(long channelId) {
        // The DAO returns null when the channel has no score row, and that null maps to null.
        return map(dao().findByChannelId(channelId));
    }

  @Override
  public double findScoreByData(String data, ChannelType channelType) {
    // Gives 0 when nothing matches, exactly as the DAO does.
    return dao().findScoreByData(data, channelType);
  }

  @Override
    public long insert(ChannelScore channelScore) {
        return dao().insert(map(channelScore));
    }

    @Override
    public List<Long> insertAll(List<ChannelScore> channelScores) {
        return dao().insertAll(map(channelScores));
    }

    @Override
    public void updateAll(List<ChannelScore> channelScores) {
        dao().updateAll(map(channelScores));
    }

    @Override
    public void delete(ChannelScore channelScore) {
        dao().delete(map(channelScore));
    }

    private RecentChannelScoreDaoRoom dao() {
        return db.recentChannelScoreDaoRoom();
    }

    private RecentChannelScoreRoom map(ChannelScore foo) {
        if (foo == null) {
            return null;
        }
        // Argument order is id, score, channel id; getChannelDataId fills channel_id.
        return new RecentChannelScoreRoom(
                foo.getId(),
                foo.getScore(),
                foo.getChannelDataId()
        );
    }

    /**
     * A null list throws NullPointerException. The order is kept, so the ids returned by insertAll
     * line up with the caller's list.
     */
    private List<RecentChannelScoreRoom> map(List<ChannelScore> foo) {
        List<RecentChannelScoreRoom> result = new ArrayList<>();
        for (ChannelScore o: foo) {
            result.add(map(o));
        }
        return result;
    }

    private ChannelScore map(RecentChannelScoreRoom foo) {
        if (foo == null) {
            return null;
        }
        return new ChannelScore(
                foo.getId(),
                foo.getScore(),
                foo.getChannelId()
        );
    }
}
