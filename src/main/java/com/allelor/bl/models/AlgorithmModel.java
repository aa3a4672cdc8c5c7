/*
 * Declares one channel's interaction counts, interaction and position levels, and last-event time.
 * Callers read and write each value only through paired getters and setters. The interface holds
 * no logic of its own.
 */
package com.allelor.bl.models;

import com.allelor.dl.local.contactChannel.entity.types.ChannelType;

public interface AlgorithmModel {

    ChannelType getChannelType();

    void setChannelType(ChannelType channelType);

    int getInteractionsIn();

    void setInteractionsIn(int interactionsIn);

    int getInteractionsOut();

    void setInteractionsOut(int interactionsOut);

    double getInteractionLevel();

    void setInteractionLevel(double interactionLevel);

    double getInteractionLevelNormalised();

    void setInteractionLevelNormalised(double interactionLevelNormalised);

    double getPositionLevel();

    void setPositionLevel(double positionLevel);

    long getLastEventDate();

    void setLastEventDate(long date);

    int getInteractionsNew();

    void setInteractionsNew(int interactionsNew);
}
