/*
 * Routes a set-read request for one channel to the repository that matches its type and returns
 * that repository's observable. Both set-read use cases share this one dispatch rule.
 */
package com.allelor.usecase.notifications;

import com.allelor.entities.channel.Channel;
import com.allelor.usecase.calls.CallsRepository;
import com.allelor.usecase.sms.SmsRepository;
import com.allelor.usecase.thirdparty.ThirdPartyRepository;

import rx.Observable;

public class SetReadChannelNotificationsUsecaseMapHelper {

    private final CallsRepository callsRepository;
    private final SmsRepository smsRepository;
    private final ThirdPartyRepository thirdPartyRepository;
    private final Channel channel;

    public SetReadChannelNotificationsUsecaseMapHelper(CallsRepository callsRepository, SmsRepository smsRepository, ThirdPartyRepository thirdPartyRepository, Channel channel) {
        this.callsRepository = callsRepository;
        this.smsRepository = smsRepository;
        this.thirdPartyRepository = thirdPartyRepository;
        this.channel = channel;
    }

    public Observable<Channel> execute() {
        // Only CALL and SMS have dedicated repositories; any other channel type, such as FACEBOOK,
        // goes to the third-party repository.
        switch (channel.getChannelType()) {
            case CALL:
                return callsRepository.setRead(channel);
            case SMS:
                return smsRepository.setRead(channel);
            default:
                return thirdPartyRepository.setRead(channel);
        }
    }
}
