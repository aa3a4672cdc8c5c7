/*
 * Counts the log entries of one channel since a start date that is fixed at construction. The
 * channel's data is sent to the log repository that matches its type. Only four types are handled:
 * call, SMS, email and WhatsApp. A null channel or any other type counts as 0, so the caller
 * cannot tell an unsupported channel from one with no entries.
 */
package com.allelor.usecase.channel;

import com.allelor.entities.channel.Channel;

public class ReadCountInteractionsChannelLogUsecase {

    /**
     * The lower bound passed with every count; it is the same for all channels counted by one
     * instance.
     */
    private final long startDate;
    private final ChannelLogRepository callChannelLogRepository;
    private final ChannelLogRepository smsChannelLogRepository;
    private final ChannelLogRepository emailChannelLogRepository;
    private final ChannelLogRepository whatsappChannelLogRepository;

    public ReadCountInteractionsChannelLogUsecase(
            final long startDate,
            final ChannelLogRepository callChannelLogRepository,
            final ChannelLogRepository smsChannelLogRepository,
            final ChannelLogRepository emailChannelLogRepository,
            final ChannelLogRepository whatsappChannelLogRepository) {
        this.startDate = startDate;
        this.callChannelLogRepository = callChannelLogRepository;
        this.smsChannelLogRepository = smsChannelLogRepository;
        this.emailChannelLogRepository = emailChannelLogRepository;
        this.whatsappChannelLogRepository = whatsappChannelLogRepository;
    }

    /**
     * Count the channel log entries for this channel since the start date
     * @param channel The given {@link Channel}
     * @return The number of entries, or 0 if the channel is null or of an unsupported type
     */
    public int execute(final Channel channel) {
        if(channel == null) {
            return 0;
        }
        switch (channel.getChannelType()) {
            case CALL:
                return callChannelLogRepository.countEntries(channel.getData(), startDate);
            case SMS:
                return smsChannelLogRepository.countEntries(channel.getData(), startDate);
            case EMAIL:
                return emailChannelLogRepository.countEntries(channel.getData(), startDate);
            case WHATSAPP:
                return whatsappChannelLogRepository.countEntries(channel.getData(), startDate);
            // For example, a channel whose type is none of the four gets 0 without any repository
            // being asked.
            default:
                return 0;
        }
    }
}
