/*
 * Assembles the contacts screen presenter and the unknown-numbers filter use case by constructing
 * every collaborator anew on each call, with nothing cached between calls. Sources that read the
 * app's Room database get it from CanvyApp.getRoomDb(), while the call, SMS, third-party,
 * channel-filter and date-time sources are built from the caller's Context. The private helpers
 * build channel-log use cases over call, SMS, email and WhatsApp log repositories. The ordered
 * contact score use case takes its schedulers from BaseInjectionFactory.
 */
package com.allelor.clean.injection;

import android.content.Context;

import com.allelor.clean.legacy.repository.CallChannelLogRepository;
import com.allelor.clean.legacy.repository.CallsDataSource;
import com.allelor.clean.legacy.repository.ChannelLegacyDataSource;
import com.allelor.clean.legacy.repository.EmailChannelLogRepository;
import com.allelor.clean.legacy.repository.SmsChannelLogRepository;
import com.allelor.clean.legacy.repository.SmsDataSource;
import com.allelor.clean.legacy.repository.ThirdPartyDataSource;
import com.allelor.clean.legacy.repository.WhatsappChannelLogRepository;
import com.allelor.clean.presentation.maincontent.fragments.contacts.ContactsPresenter;
import com.allelor.data.algorithm.channel.AdaptiveChannelScoreDataSource;
import com.allelor.data.algorithm.channel.ChannelDataSource;
import com.allelor.data.algorithm.channel.PopularChannelScoreDataSource;
import com.allelor.data.algorithm.channel.RecentChannelScoreDataSource;
import com.allelor.data.algorithm.contact.AdaptiveTileContactDataSource;
import com.allelor.data.algorithm.contact.AlphabeticallyTileContactDataSource;
import com.allelor.data.algorithm.contact.ContactDataSource;
import com.allelor.data.algorithm.contact.PopularContactScoreDataSource;
import com.allelor.data.algorithm.contact.PopularTileContactDataSource;
import com.allelor.data.algorithm.contact.RecentTileContactDataSource;
import com.allelor.data.time.DateTimeDataSource;
import com.allelor.pl.contacts.filters.channels.ChannelFilterDataSource;
import com.allelor.pl.contacts.filters.criteria.contact2.UnknownNumbersFilterCriteriaFactoryUsecase;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.usecase.channel.ReadCountInteractionsChannelLogUsecase;
import com.allelor.usecase.channel.ReadLatestChannelLogUsecase;
import com.allelor.usecase.score.FetchOrderedContactScoreUsecase;
import com.allelor.util.CanvyUtils;

/**
 * Its provide methods are instance methods, unlike the static ones in the other injection
 * factories, so callers need an instance first.
 */
public class ContactsInjectionFactory extends BaseInjectionFactory {

    /**
     * Constructor arguments are positional and must follow ContactsPresenter's parameter order.
     * The same Context feeds every context-backed source, and the channel-log use case built here
     * owns its own four repositories.
     */
    public ContactsPresenter provideContactsPresenter(Context context) {
        return new ContactsPresenter(
                new ContactDataSource(CanvyApp.getRoomDb()),
                new ChannelDataSource(CanvyApp.getRoomDb()),
                new AdaptiveChannelScoreDataSource(CanvyApp.getRoomDb()),
                new PopularChannelScoreDataSource(CanvyApp.getRoomDb()),
                new RecentChannelScoreDataSource(CanvyApp.getRoomDb()),
                provideReadLatestChannelLogUsecase(context),
                provideFetchOrderedContactScoreUsecase(),
                new DateTimeDataSource(context),
                new CallsDataSource(context),
                new SmsDataSource(context),
                new ThirdPartyDataSource(context),
                new ChannelFilterDataSource(context),
                new AlphabeticallyTileContactDataSource(CanvyApp.getRoomDb()),
                new AdaptiveTileContactDataSource(CanvyApp.getRoomDb()),
                new PopularTileContactDataSource(CanvyApp.getRoomDb()),
                new RecentTileContactDataSource(CanvyApp.getRoomDb()));
    }

    /**
     * The reference time is read from settings once, here, and stored in the count use case as a
     * plain long, so a later settings change takes effect only when a new use case is built. The
     * latest-log and count use cases each get separate repository instances.
     */
    public UnknownNumbersFilterCriteriaFactoryUsecase provideUnknownNumbersFilterCriteriaFactoryUsecase(Context context) {
        return new UnknownNumbersFilterCriteriaFactoryUsecase(
                context,
                new ChannelLegacyDataSource(context),
                provideReadLatestChannelLogUsecase(context),
                provideReadCountInteractionsChannelLogUsecase(context, CanvyUtils.Settings.getReferenceTime(context)));
    }

    //channel log
    private ReadLatestChannelLogUsecase provideReadLatestChannelLogUsecase(Context context) {
        return new ReadLatestChannelLogUsecase(new CallChannelLogRepository(context),
                new SmsChannelLogRepository(context),
                new EmailChannelLogRepository(context),
                new WhatsappChannelLogRepository(context));
    }

    private ReadCountInteractionsChannelLogUsecase provideReadCountInteractionsChannelLogUsecase(Context context, long referenceDate) {
        // referenceDate comes first, ahead of the four repositories, which follow the same call,
        // SMS, email, WhatsApp order as in the latest-log use case.
        return new ReadCountInteractionsChannelLogUsecase(referenceDate, new CallChannelLogRepository(context),
                new SmsChannelLogRepository(context),
                new EmailChannelLogRepository(context),
                new WhatsappChannelLogRepository(context));
    }

    private FetchOrderedContactScoreUsecase provideFetchOrderedContactScoreUsecase() {
        // Ordering uses only PopularContactScoreDataSource, a separate instance from every source
        // handed to the presenter.
        return new FetchOrderedContactScoreUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                new PopularContactScoreDataSource(CanvyApp.getRoomDb()));
    }
}
