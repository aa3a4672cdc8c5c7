/*
 * Single-method strategy that computes a double for one channel.
 */
package com.allelor.usecase.algorithm;

import com.allelor.entities.channel.Channel;

public interface ChannelMfuInteractionProtocol {
	double execute(Channel ownChannel);
}
