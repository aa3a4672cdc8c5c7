/*
 * Builds one interaction record for each channel linked to each given contact and saves the whole
 * batch with a single insertAll call at the end. For each contact it walks the contact-channel
 * joints, loads each channel by id, and uses the channel's type to pick a device source. The
 * counts come from that device source, and the record id comes from any interaction already stored
 * for the channel. Channels whose type has no device source are skipped, and nothing is written
 * until every contact has been processed.
 */
package com.allelor.usecase.channel;

import com.allelor.entities.algorithm.ChannelInteraction;
import com.allelor.entities.algorithm.Contact;
import com.allelor.entities.algorithm.ContactChannelJoint;
import com.allelor.entities.channel.Channel;
import com.allelor.usecase.contact.ContactChannelJointRepository;

import java.util.ArrayList;
import java.util.List;

public class PersistInteractionsUsecase {

    private final ContactChannelJointRepository contactChannelJointRepository;
    private final ChannelInteractionRepository channelInteractionRepository;
    private final GetDeviceChannelInteractionsRepositoryUsecase
            getDeviceChannelInteractionsRepositoryUsecase;
    private final ChannelRepository channelRepository;
    /**
     * Passed unchanged to every device fetch, so all channels in one run are read against the same
     * value.
     */
    private final long date;
    private final List<Contact> contacts;

    public PersistInteractionsUsecase(
            final ContactChannelJointRepository contactChannelJointRepository,
            final ChannelInteractionRepository channelInteractionRepository,
            final ChannelRepository channelRepository,
            final GetDeviceChannelInteractionsRepositoryUsecase
                    getDeviceChannelInteractionsRepositoryUsecase,
            final long date,
            final List<Contact> contacts) {
        this.contactChannelJointRepository = contactChannelJointRepository;
        this.channelInteractionRepository = channelInteractionRepository;
        this.getDeviceChannelInteractionsRepositoryUsecase =
                getDeviceChannelInteractionsRepositoryUsecase;
        this.channelRepository = channelRepository;
        this.date = date;
        this.contacts = contacts;
    }

    /**
     * Add interactions
     */
    public void execute() {
        // Collects records across all contacts so the repository is written only once, after both
        // loops finish.
        final List<ChannelInteraction> channelInteractions = new ArrayList<>();
        for(Contact contact : contacts) {
            for(ContactChannelJoint contactChannelJoint : contactChannelJointRepository.findByContactId(contact.getId())) {
                final Channel channel = channelRepository.loadById(contactChannelJoint.getChannelId());
                final DeviceChannelInteractionsRepository interactionsRepository =
                        getDeviceChannelInteractionsRepositoryUsecase.execute(channel.getChannelType());
                // A null result means the type has no device source, so no record for this channel
                // is added to the batch.
                if(interactionsRepository == null) {
                    // No device source for this channel type
                    continue;
                }
                final ChannelInteraction deviceChannelInteraction =
                        interactionsRepository.fetchFromDevice(channel.getData(), date);
                final ChannelInteraction localChannelInteraction =
                        channelInteractionRepository.findByChannelId(channel.getId());
                // Reuses the stored record's id, or 0 when the channel has none yet; for example,
                // a channel whose stored interaction has id 7 yields a record with id 7 and fresh
                // device counts.
                final long channelInteractionId;
                if(localChannelInteraction == null) {
                    channelInteractionId = 0L;
                } else {
                    channelInteractionId = localChannelInteraction.getId();
                }
                // The counts and last-interaction fields come from the device record, while the
                // channel id comes from the loaded channel.
                channelInteractions.add(new ChannelInteraction(
                        channelInteractionId,
                        channel.getId(),
                        deviceChannelInteraction.getInRead(),
                        deviceChannelInteraction.getInNew(),
                        deviceChannelInteraction.getOut(),
                        deviceChannelInteraction.getLastInteraction(),
                        deviceChannelInteraction.getLastDirection()
                ));
            }
        }
        channelInteractionRepository.insertAll(channelInteractions);
    }
}
