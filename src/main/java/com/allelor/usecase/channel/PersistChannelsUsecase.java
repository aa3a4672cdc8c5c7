/*
 * Rebuilds the links between the given contacts and their channels. It first deletes the contacts'
 * existing links, then reads each contact's channels, reuses stored channels found by data and
 * type, and bulk-inserts the rest. Links for both reused and newly inserted channels are then
 * saved in one bulk insert.
 */
package com.allelor.usecase.channel;

import com.allelor.entities.algorithm.Contact;
import com.allelor.entities.algorithm.ContactChannelJoint;
import com.allelor.entities.channel.Channel;
import com.allelor.usecase.contact.ContactChannelJointRepository;
import com.allelor.usecase.contact.ViewContactRepository;

import java.util.ArrayList;
import java.util.List;

public class PersistChannelsUsecase {

    private final ChannelRepository channelRepository;
    private final ContactChannelJointRepository contactChannelJointRepository;
    private final ViewContactRepository contactLegacyRepository;
    private final List<Contact> contacts;

    public PersistChannelsUsecase(ChannelRepository channelRepository,
                                  ContactChannelJointRepository contactChannelJointRepository,
                                  ViewContactRepository contactLegacyRepository,
                                  List<Contact> contacts) {
        this.channelRepository = channelRepository;
        this.contactChannelJointRepository = contactChannelJointRepository;
        this.contactLegacyRepository = contactLegacyRepository;
        this.contacts = contacts;
    }

    public void execute() {
        List<Long> joinedContactIds = new ArrayList<>();
        List<ContactChannelJoint> joints = new ArrayList<>();
        List<Channel> channels = new ArrayList<>();
        // Deleting up front leaves each contact with only the links rebuilt below, and with none
        // if a later step throws before the final insert.
        contactChannelJointRepository.deleteAllByContacts(contacts);
        for (Contact contact : contacts) {
            List<Channel> channelList = contactLegacyRepository.readContactChannels(contact.getContactEntityId());
            for (Channel channel : channelList) {
                // findByData only sees stored channels, so a new channel read for two contacts is
                // queued twice in channels.
                Channel existingChannel = channelRepository.findByData(channel.getData(), channel.getChannelType());
                if (existingChannel == null) {
                    // channels and joinedContactIds grow together, so index i in both lists refers
                    // to the same new channel and its contact.
                    channels.add(channel);
                    joinedContactIds.add(contact.getId());
                } else {
                    long id = existingChannel.getId();
                    ContactChannelJoint joint = new ContactChannelJoint(0L, contact.getId(), id);
                    joints.add(joint);
                }
            }
        }
        List<Long> ids = channelRepository.insertAll(channels);
        // A non-positive id means the insert was skipped; look up the channel that already exists
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i) <= 0) {
                Channel existingChannel = channelRepository.findByData(channels.get(i).getData(), channels.get(i).getChannelType());
                if (existingChannel != null) ids.set(i, existingChannel.getId());
            }
        }
        // Pairing by index relies on insertAll returning one id per channel in input order, and
        // the loop is bounded by ids.size().
        for (int i = 0; i < ids.size(); i++) {
            ContactChannelJoint joint = new ContactChannelJoint(0L, joinedContactIds.get(i), ids.get(i));
            joints.add(joint);
        }
        contactChannelJointRepository.insertAll(joints);
    }

}
