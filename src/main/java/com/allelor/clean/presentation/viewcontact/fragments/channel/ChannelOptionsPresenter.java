package com.allelor.clean.presentation.viewcontact.fragments.channel;

import android.support.annotation.NonNull;
import android.util.Pair;

import com.allelor.clean.presentation.mvp.AbstractPresenter;
import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.channel.NotificationStatus;
import com.allelor.usecase.channel.ReadChannelsUsecase;
import com.allelor.usecase.notifications.ReadAllContactNotificationsUsecase;
import com.allelor.usecase.notifications.SetReadContactNotificationsUsecase;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Lists the contact's supported channels with their unread counts; once they are shown, the
 * contact's notifications are marked read.
 */
public class ChannelOptionsPresenter extends AbstractPresenter {

    private final ReadChannelsUsecase readChannelsUsecase;
    private final ReadAllContactNotificationsUsecase readAllContactNotificationsUsecase;
    private final SetReadContactNotificationsUsecase setReadContactNotificationsUsecase;

    public ChannelOptionsPresenter(@NonNull ReadChannelsUsecase readChannelsUsecase,
                                   @NonNull ReadAllContactNotificationsUsecase readAllContactNotificationsUsecase,
                                   @NonNull SetReadContactNotificationsUsecase setReadContactNotificationsUsecase) {
        this.readChannelsUsecase = readChannelsUsecase;
        this.readAllContactNotificationsUsecase = readAllContactNotificationsUsecase;
        this.setReadContactNotificationsUsecase = setReadContactNotificationsUsecase;
    }

    @Override
    public void bind(@NonNull ViewContract view) {
        this.view = view;
    }

    @Override
    public void start() {
        view().setLoaderVisibility(true);
        subscriptions.add(Observable.zip(readChannelsUsecase.execute(),
                readAllContactNotificationsUsecase.execute().first(), Pair::new)
                .first()
                .map(pair -> toViewModels(pair.first, pair.second))
                .doOnTerminate(() -> view().setLoaderVisibility(false))
                .subscribe(viewModels -> {
                    view().loadChannels(viewModels);
                    markRead();
                }, throwable -> view().handleError(throwable)));
    }

    private void markRead() {
        subscriptions.add(setReadContactNotificationsUsecase.execute()
                .subscribe(channel -> { }, throwable -> view().handleError(throwable)));
    }

    static List<ChannelOptionViewModel> toViewModels(List<Channel> channels, List<NotificationStatus> statuses) {
        List<ChannelOptionViewModel> viewModels = new ArrayList<>();
        for (Channel channel : channels) {
            if (channel.getChannelType() == ChannelType.NOT_SUPPORTED) {
                continue;
            }
            int count = 0;
            for (NotificationStatus status : statuses) {
                if (status.getChannelId() == channel.getId()) {
                    count += status.getCount();
                }
            }
            viewModels.add(new ChannelOptionViewModel(channel.getChannelType(), channel.getData(), count));
        }
        return viewModels;
    }

    private ChannelOptionsViewContract view() {
        return (ChannelOptionsViewContract) view;
    }
}
