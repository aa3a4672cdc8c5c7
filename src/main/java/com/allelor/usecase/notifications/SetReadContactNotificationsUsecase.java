/*
 * Marks as read the notifications of each channel that the channel-reading use case emits, and
 * emits each updated channel as its repository reports it.
 */
package com.allelor.usecase.notifications;

import com.allelor.entities.channel.Channel;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.calls.CallsRepository;
import com.allelor.usecase.channel.ReadChannelsUsecase;
import com.allelor.usecase.schedulers.ThreadScheduler;
import com.allelor.usecase.sms.SmsRepository;
import com.allelor.usecase.thirdparty.ThirdPartyRepository;

import rx.Observable;

public class SetReadContactNotificationsUsecase extends Usecase<Channel> {

    private final CallsRepository callsRepository;
    private final SmsRepository smsRepository;
    private final ReadChannelsUsecase readChannelsUsecase;
    private final ThirdPartyRepository thirdPartyRepository;

    public SetReadContactNotificationsUsecase(ThreadScheduler subscribeOnScheduler, ThreadScheduler observeOnScheduler, CallsRepository callsRepository, SmsRepository smsRepository, ThirdPartyRepository thirdPartyRepository, ReadChannelsUsecase readChannelsUsecase) {
        super(subscribeOnScheduler, observeOnScheduler);
        this.callsRepository = callsRepository;
        this.smsRepository = smsRepository;
        this.readChannelsUsecase = readChannelsUsecase;
        this.thirdPartyRepository = thirdPartyRepository;
    }

    @Override
    protected Observable<Channel> createObservable() {
        // The nested use case's results are moved onto this use case's execution scheduler before
        // the per-channel work starts, and each emitted list is then flattened into single
        // channels.
        return readChannelsUsecase.execute()
                .observeOn(executionThreadScheduler.getScheduler())
                .flatMapIterable(channelList -> channelList)
                .flatMap(channel -> {
                    SetReadChannelNotificationsUsecaseMapHelper usecaseMapHelper = new SetReadChannelNotificationsUsecaseMapHelper(callsRepository, smsRepository, thirdPartyRepository, channel);
                    return usecaseMapHelper.execute();
                });
    }
}
