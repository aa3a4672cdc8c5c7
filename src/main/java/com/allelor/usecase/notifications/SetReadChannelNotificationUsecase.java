/*
 * Marks the notifications of one channel, fixed at construction, as read. Each call to
 * createObservable builds a new map helper, which picks the calls, SMS or third-party repository
 * by channel type and returns that repository's observable of the updated channel.
 */
package com.allelor.usecase.notifications;

import com.allelor.entities.channel.Channel;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.calls.CallsRepository;
import com.allelor.usecase.schedulers.ThreadScheduler;
import com.allelor.usecase.sms.SmsRepository;
import com.allelor.usecase.thirdparty.ThirdPartyRepository;

import rx.Observable;

public class SetReadChannelNotificationUsecase extends Usecase<Channel> {

    private final CallsRepository callsRepository;
    private final SmsRepository smsRepository;
    private final ThirdPartyRepository thirdPartyRepository;
    private final Channel channel;

    public SetReadChannelNotificationUsecase(ThreadScheduler subscribeOnScheduler, ThreadScheduler observeOnScheduler, CallsRepository callsRepository, SmsRepository smsRepository, ThirdPartyRepository thirdPartyRepository, Channel channel) {
        super(subscribeOnScheduler, observeOnScheduler);
        this.callsRepository = callsRepository;
        this.smsRepository = smsRepository;
        this.thirdPartyRepository = thirdPartyRepository;
        this.channel = channel;
    }

    @Override
    protected Observable<Channel> createObservable() {
        // SetReadContactNotificationsUsecase runs the same helper for each of its channels, so
        // routing changes belong in the helper.
        return new SetReadChannelNotificationsUsecaseMapHelper(callsRepository, smsRepository, thirdPartyRepository, channel).execute();
    }
}
