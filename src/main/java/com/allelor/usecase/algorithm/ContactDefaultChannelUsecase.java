/*
 * Picks one contact's default channel: the filtered channel whose stored score is highest. It
 * iterates the channels returned by ReadChannelFilteredContactChannelsUsecase, looks up each one's
 * score, and builds a DefaultContactChannel from the winner plus its last interaction record.
 */
package com.allelor.usecase.algorithm;

import com.allelor.entities.algorithm.ChannelInteraction;
import com.allelor.entities.algorithm.ChannelScore;
import com.allelor.entities.algorithm.Contact;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.channel.DefaultContactChannel;
import com.allelor.usecase.channel.ChannelInteractionRepository;
import com.allelor.usecase.channel.ReadChannelFilteredContactChannelsUsecase;

public class ContactDefaultChannelUsecase {

	private final Contact contact;
	private final ChannelScoreRepository channelScoreRepository;
	private final ChannelInteractionRepository channelInteractionRepository;
	private final ReadChannelFilteredContactChannelsUsecase readChannelFilteredContactChannelsUsecase;

	public ContactDefaultChannelUsecase(
			Contact contact,
			ChannelScoreRepository channelScoreRepository,
			ChannelInteractionRepository channelInteractionRepository,
			ReadChannelFilteredContactChannelsUsecase readChannelFilteredContactChannelsUsecase) {
		this.contact = contact;
		this.channelScoreRepository = channelScoreRepository;
		this.channelInteractionRepository = channelInteractionRepository;
		this.readChannelFilteredContactChannelsUsecase = readChannelFilteredContactChannelsUsecase;
	}


	/**
	 * Returns null when the filter leaves the contact with no channels.
	 */
	public DefaultContactChannel execute() {

		double maxScoreData = 0;
		Channel maxScoreChannel = null;

		for (Channel channel : readChannelFilteredContactChannelsUsecase.execute()) {
			ChannelScore channelScore = channelScoreRepository.findByChannelId(channel.getId());
			// The null check accepts the first channel whatever its score, including zero or a
			// negative score. The strict greater-than keeps the earliest channel on a tie: with
			// scores 0.2, 0.5, 0.5 the second channel wins.
			if (maxScoreChannel == null || channelScore.getScore() > maxScoreData) {
				maxScoreData = channelScore.getScore();
				maxScoreChannel = channel;
			}
		}

		if (maxScoreChannel != null) {
			// The last interaction time and direction come from the interaction row of the winning
			// channel only.
			ChannelInteraction channelInteraction = channelInteractionRepository.findByChannelId(maxScoreChannel.getId());
			// Id 0 is passed for the new row, and the type and data are copied from the winning
			// channel.
			return new DefaultContactChannel(0, contact.getId(), maxScoreChannel.getChannelType(),
				maxScoreChannel.getData(), channelInteraction.getLastInteraction(), channelInteraction.getLastDirection());
		}
		return null;
	}
}
