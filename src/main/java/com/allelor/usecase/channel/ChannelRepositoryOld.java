package com.allelor.usecase.channel;

import com.allelor.entities.channel.Channel;
import com.allelor.entities.channel.ChannelType;

import java.util.List;

import rx.Observable;

/**
 * Reads a contact's channels either as an observable or directly as a list, and gives the name for
 * a channel type.
 */
public interface ChannelRepositoryOld {

    Observable<List<Channel>> readAll(long contactId);
    List<Channel> readAsList(long contactId);
    String getChannelName(ChannelType channelType);

}
