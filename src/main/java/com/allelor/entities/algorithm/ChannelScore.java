/*
 * Immutable Score for one channel: a row id, a numeric score and the id of the channel it rates.
 * Callers compare scores through the Score interface and use the channel id to match the score to
 * its channel.
 */
package com.allelor.entities.algorithm;

public class ChannelScore implements Score {

    private final long id, channelId;
    private final double score;

    public ChannelScore(long id, double score, long channelId) {
        this.id = id;
        this.score = score;
        this.channelId = channelId;
    }

    public long getId() {
        return id;
    }


    @Override
    public double getScore() {
        return score;
    }

    /**
     * Returns the channelId given as the constructor's third argument.
     */
    public long getChannelDataId() {
        return channelId;
    }

    @Override
    public String toString() {
        return "ChannelScore{" +
                "id=" + id +
                ", score=" + score +
                ", channelId=" + channelId +
                '}';
    }
}
