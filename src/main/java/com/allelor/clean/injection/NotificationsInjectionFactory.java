/*
 * Builds the use cases that mark notifications as read, either for one channel or for all channels
 * of a contact. Unlike the static factories, this is an instance that holds the Context. A caller
 * can therefore keep it and supply the channel or contact id only when a use case is needed.
 */
package com.allelor.clean.injection;

import android.content.Context;

import com.allelor.entities.channel.Channel;
import com.allelor.usecase.notifications.SetReadChannelNotificationUsecase;
import com.allelor.usecase.notifications.SetReadContactNotificationsUsecase;

public class NotificationsInjectionFactory extends BaseInjectionFactory {

    private final Context context;

    public NotificationsInjectionFactory(Context context) {
        this.context = context;
    }

    /**
     * Each call yields a use case bound to the given channel. It works over the calls, SMS and
     * third-party repositories, each fetched fresh through its own factory.
     */
    public SetReadChannelNotificationUsecase provideSetReadChannelNotificationUsecase(Channel channel) {
        return new SetReadChannelNotificationUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                CallsInjectionFactory.provideCallsRepository(context),
                SmsInjectionFactory.provideSmsRepository(context),
                ThirdPartyInjectionFactory.provideThirdPartyRepository(context),
                channel);
    }

    /**
     * contactId goes only to the nested read-all-channels use case. The three repositories are the
     * same kinds the channel variant receives.
     */
    public SetReadContactNotificationsUsecase provideSetReadContactNotificationsUsecase(long contactId) {
        return new SetReadContactNotificationsUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                CallsInjectionFactory.provideCallsRepository(context),
                SmsInjectionFactory.provideSmsRepository(context),
                ThirdPartyInjectionFactory.provideThirdPartyRepository(context),
                InjectionFactory.provideReadAllChannelsUsecase(context, contactId));
    }
}
