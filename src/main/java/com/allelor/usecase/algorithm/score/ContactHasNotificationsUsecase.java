/*
 * Reports whether the contact fixed at construction has any new interactions by asking the
 * interaction repository for its count of new interactions; any count above zero means it has
 * notifications.
 */
package com.allelor.usecase.algorithm.score;

import com.allelor.usecase.channel.ChannelInteractionRepository;

public class ContactHasNotificationsUsecase {

    private final long contactId;
    private final ChannelInteractionRepository channelInteractionRepository;

    public ContactHasNotificationsUsecase(long contactId, ChannelInteractionRepository channelInteractionRepository) {
        this.contactId = contactId;
        this.channelInteractionRepository = channelInteractionRepository;
    }

    public boolean execute() {

        return channelInteractionRepository.contactNewInteractions(contactId) > 0;
    }
}
