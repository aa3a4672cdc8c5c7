/*
 * Finds the most recent log entry for one channel by passing the channel's data to the log
 * repository chosen by its type: call, SMS, email or WhatsApp. Unlike the counting use case, it
 * takes no date bound, so the entry can be of any age. A null channel or any other type yields
 * null, so callers must check the result before using it.
 */
package com.allelor.usecase.channel;

import com.allelor.entities.channel.Channel;
import com.allelor.entities.channel.ChannelLog;

public class ReadLatestChannelLogUsecase {

    /**
     * One repository per supported type; the switch below picks which one serves a given channel.
     */
    private final ChannelLogRepository callChannelLogRepository;
    private final ChannelLogRepository smsChannelLogRepository;
    private final ChannelLogRepository emailChannelLogRepository;
    private final ChannelLogRepository whatsappChannelLogRepository;

    public ReadLatestChannelLogUsecase(
            final ChannelLogRepository callChannelLogRepository,
            final ChannelLogRepository smsChannelLogRepository,
            final ChannelLogRepository emailChannelLogRepository,
            final ChannelLogRepository whatsappChannelLogRepository) {
        this.callChannelLogRepository = callChannelLogRepository;
        this.smsChannelLogRepository = smsChannelLogRepository;
        this.emailChannelLogRepository = emailChannelLogRepository;
        this.whatsappChannelLogRepository = whatsappChannelLogRepository;
    }

    /**
     * Read last ChannelLog for this channel
     * @param channel The given {@link Channel}
     * @return The most recent {@link ChannelLog}, or null if the channel is null or of an unsupported type
     */
    public ChannelLog execute(final Channel channel) {
        if(channel == null) {
            return null;
        }
        switch (channel.getChannelType()) {
            case CALL:
                return callChannelLogRepository.fetchMostRecentEntry(channel.getData());
            case SMS:
                return smsChannelLogRepository.fetchMostRecentEntry(channel.getData());
            case EMAIL:
                return emailChannelLogRepository.fetchMostRecentEntry(channel.getData());
            case WHATSAPP:
                return whatsappChannelLogRepository.fetchMostRecentEntry(channel.getData());
            // Types outside the four get null here without any repository call.
            default:
                return null;
        }
    }
}
