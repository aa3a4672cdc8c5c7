/*
 * Holds one channel's counts, levels and last-event time as plain mutable fields, with no
 * validation or derived logic. Each setter stores its argument as given and each getter returns it
 * unchanged. Besides the values declared by AlgorithmModel, it keeps a missed-interaction count
 * and in and out volume counts. Those three are reachable only through the concrete class.
 */
package com.allelor.bl.models;

import com.allelor.dl.local.contactChannel.entity.types.ChannelType;

public class AlgorithmModelImpl implements AlgorithmModel {

    /**
     * Stays null until setChannelType is called, while every numeric field starts at zero.
     */
    private ChannelType channelType;
    private int interactionsIn;
    private int interactionsOut;
    /**
     * interactionsMissed, volumeIn and volumeOut have accessors only on this class, not on
     * AlgorithmModel, so code holding the interface type cannot read or set them.
     */
    private int interactionsMissed;
    private int volumeIn;
    private int volumeOut;
    private double interactionLevel;
    private double interactionLevelNormalised;
    private double positionLevel;
    /**
     * Backs the interface's interactionsNew value: getInteractionsNew and setInteractionsNew read
     * and write this field. It is distinct from interactionsMissed, so setting one never changes
     * the other.
     */
    private int missedCount;
    private long lastEventDate;

    @Override
    public ChannelType getChannelType() {
        return channelType;
    }

    @Override
    public void setChannelType(ChannelType channelType) {
        this.channelType = channelType;
    }

    @Override
    public int getInteractionsIn() {
        return interactionsIn;
    }

    @Override
    public void setInteractionsIn(int interactionsIn) {
        this.interactionsIn = interactionsIn;
    }

    @Override
    public int getInteractionsOut() {
        return interactionsOut;
    }

    @Override
    public void setInteractionsOut(int interactionsOut) {
        this.interactionsOut = interactionsOut;
    }

    public int getInteractionsMissed() {
        return interactionsMissed;
    }

    public void setInteractionsMissed(int interactionsMissed) {
        this.interactionsMissed = interactionsMissed;
    }

    public int getVolumeIn() {
        return volumeIn;
    }

    public void setVolumeIn(int volumeIn) {
        this.volumeIn = volumeIn;
    }

    public int getVolumeOut() {
        return volumeOut;
    }

    public void setVolumeOut(int volumeOut) {
        this.volumeOut = volumeOut;
    }


    @Override
    public double getInteractionLevel() {
        return interactionLevel;
    }

    @Override
    public void setInteractionLevel(double interactionLevel) {
        this.interactionLevel = interactionLevel;
    }

    @Override
    public double getInteractionLevelNormalised() {
        return interactionLevelNormalised;
    }

    @Override
    public void setInteractionLevelNormalised(double interactionLevelNormalised) {
        this.interactionLevelNormalised = interactionLevelNormalised;
    }

    @Override
    public double getPositionLevel() {
        return positionLevel;
    }

    @Override
    public void setPositionLevel(double positionLevel) {
        this.positionLevel = positionLevel;
    }

    @Override
    public long getLastEventDate() {
        return lastEventDate;
    }

    @Override
    public void setLastEventDate(long lastEventDate) {
        this.lastEventDate = lastEventDate;
    }

    @Override
    public int getInteractionsNew() {
        return missedCount;
    }

    @Override
    public void setInteractionsNew(int missedCount) {
        this.missedCount = missedCount;
    }

    /**
     * Lists all eleven fields, including the three not exposed by AlgorithmModel; the
     * interactionsNew value appears under the label missedCount.
     */
    @Override
    public String toString() {
        return "AlgorithmModelImpl{" +
                "channelType=" + channelType +
                ", interactionsIn=" + interactionsIn +
                ", interactionsOut=" + interactionsOut +
                ", interactionsMissed=" + interactionsMissed +
                ", volumeIn=" + volumeIn +
                ", volumeOut=" + volumeOut +
                ", interactionLevel=" + interactionLevel +
                ", interactionLevelNormalised=" + interactionLevelNormalised +
                ", positionLevel=" + positionLevel +
                ", missedCount=" + missedCount +
                ", lastEventDate=" + lastEventDate +
                '}';
    }
}
