/*
 * Selects which device interaction source to read for a channel type. The four sources, for calls,
 * SMS, email and WhatsApp, are injected once and returned as they are, so callers then call
 * fetchFromDevice on the chosen one.
 */
package com.allelor.usecase.channel;

import com.allelor.entities.channel.ChannelType;

public class GetDeviceChannelInteractionsRepositoryUsecase {

    private final DeviceChannelInteractionsRepository callChannelInteractionRepository;
    private final DeviceChannelInteractionsRepository smsChannelInteractionRepository;
    private final DeviceChannelInteractionsRepository emailChannelInteractionRepository;
    private final DeviceChannelInteractionsRepository whatsappChannelInteractionRepository;

    public GetDeviceChannelInteractionsRepositoryUsecase(DeviceChannelInteractionsRepository callChannelInteractionRepository,
                                                         DeviceChannelInteractionsRepository smsChannelInteractionRepository,
                                                         DeviceChannelInteractionsRepository emailChannelInteractionRepository,
                                                         DeviceChannelInteractionsRepository whatsappChannelInteractionRepository) {
        this.callChannelInteractionRepository = callChannelInteractionRepository;
        this.smsChannelInteractionRepository = smsChannelInteractionRepository;
        this.emailChannelInteractionRepository = emailChannelInteractionRepository;
        this.whatsappChannelInteractionRepository = whatsappChannelInteractionRepository;
    }

    public DeviceChannelInteractionsRepository execute(ChannelType channelType) {
        // Any other type returns null, so the result needs a null check before use. A null
        // channelType throws NullPointerException in the switch.
        switch (channelType) {
            case CALL:
                return callChannelInteractionRepository;
            case SMS:
                return smsChannelInteractionRepository;
            case EMAIL:
                return emailChannelInteractionRepository;
            case WHATSAPP:
                return whatsappChannelInteractionRepository;
        }
        return null;
    }
}
