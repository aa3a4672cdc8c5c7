/*
 * Builds the objects the contact ranking algorithm needs, in two independent ways. An instance is
 * bound to a Context and a ViewMode. Its constructor creates one AlgorithmRepository, and
 * provideAlgorithmFactory shares that repository with freshly built contact, favorite,
 * channel-score, interaction and relation repositories. The static providePersistContacts path
 * uses no instance state. It builds a PersistContacts from scratch, passing every score variant
 * instead of choosing one. Data sources backed by the database all receive CanvyApp.getRoomDb().
 */
package com.allelor.clean.injection;

import android.content.Context;

import com.allelor.clean.algorithm.AlgorithmSyncDataSource;
import com.allelor.clean.algorithm.PersistContacts;
import com.allelor.clean.legacy.repository.CallDeviceChannelInteractionDataSource;
import com.allelor.clean.legacy.repository.ContactLegacyDataSource;
import com.allelor.clean.legacy.repository.FavoriteDataSource;
import com.allelor.clean.legacy.repository.FavoriteInDeviceDataSource;
import com.allelor.clean.legacy.repository.FriendshipLegacyDataSource;
import com.allelor.clean.legacy.repository.InvitationDataSource;
import com.allelor.clean.legacy.repository.SmsDeviceChannelInteractionDataSource;
import com.allelor.clean.legacy.repository.ThirdPartyDeviceChannelInteractionDataSource;
import com.allelor.data.algorithm.AlgorithmDataSource;
import com.allelor.data.algorithm.AlgorithmFactoryDataSource;
import com.allelor.data.algorithm.channel.AdaptiveChannelScoreDataSource;
import com.allelor.data.algorithm.channel.AdaptiveDefaultContactChannelDataSource;
import com.allelor.data.algorithm.channel.ChannelDataSource;
import com.allelor.data.algorithm.channel.ChannelInteractionDataSource;
import com.allelor.data.algorithm.channel.ContactChannelJointDataSource;
import com.allelor.data.algorithm.channel.PopularChannelScoreDataSource;
import com.allelor.data.algorithm.channel.PopularDefaultContactChannelDataSource;
import com.allelor.data.algorithm.channel.RecentChannelScoreDataSource;
import com.allelor.data.algorithm.channel.RecentDefaultContactChannelDataSource;
import com.allelor.data.algorithm.contact.AdaptiveContactScoreDataSource;
import com.allelor.data.algorithm.contact.ContactDataSource;
import com.allelor.data.algorithm.contact.ContactExtraInfoDataSource;
import com.allelor.data.algorithm.contact.PopularContactScoreDataSource;
import com.allelor.data.algorithm.contact.RecentContactScoreDataSource;
import com.allelor.data.user.UserConnectionManager;
import com.allelor.dl.repos.ContactRelationJointDataSource;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.settings.ViewMode;
import com.allelor.pl.contacts.filters.channels.ChannelFilterDataSource;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.usecase.algorithm.AlgorithmFactory;
import com.allelor.usecase.algorithm.AlgorithmRepository;
import com.allelor.usecase.algorithm.AlgorithmSyncRepository;
import com.allelor.usecase.algorithm.ChannelScoreRepository;
import com.allelor.usecase.algorithm.GetChannelScoreRepositoryUsecase;
import com.allelor.usecase.algorithm.GetContactScoreRepositoryUsecase;
import com.allelor.usecase.algorithm.GetDefaultContactChannelRepositoryUsecase;
import com.allelor.usecase.algorithm.PersistContactFiltersUsecase;
import com.allelor.usecase.channel.ChannelInteractionRepository;
import com.allelor.usecase.contact.ContactRepository;
import com.allelor.usecase.friend.ContactHasInvitationUsecase;
import com.allelor.usecase.friend.GetContactFriendIdUsecase;
import com.allelor.usecase.maincontact.ContactRelationJointRepository;
import com.allelor.usecase.notifications.FavoriteRepository;

import java.util.List;

public class AlgorithmInjectionFactory {

    private final Context context;
    private final ViewMode viewMode;
    /**
     * Built once in the constructor and reused by every factory this instance produces;
     * provideChannelScoreRepository reads its view mode to choose an implementation.
     */
    private final AlgorithmRepository algorithmRepository;

    public AlgorithmInjectionFactory(Context context, ViewMode viewMode) {
        this.context = context;
        this.viewMode = viewMode;
        // Must stay after the two assignments above: provideAlgorithmRepository reads context and
        // viewMode, and a final field read before assignment is still null.
        this.algorithmRepository = provideAlgorithmRepository();
    }

    /**
     * Each call returns a new AlgorithmFactoryDataSource whose other repositories are new, while
     * algorithmRepository is the shared one. An unsupported view mode makes this call throw,
     * through provideChannelScoreRepository.
     */
    public AlgorithmFactory provideAlgorithmFactory() {
        return new AlgorithmFactoryDataSource(algorithmRepository,
                provideContactRepository(), provideFavoriteRepository(),
                provideChannelScoreRepository(), provideChannelInteractionRepository(),
                provideContactRelationJointRepository());
    }

    private AlgorithmRepository provideAlgorithmRepository() {
        // A new sync repository is built on every call, but the constructor calls this only once.
        return new AlgorithmDataSource(context, viewMode, provideAlgorithmSyncRepository());
    }

    private ChannelInteractionRepository provideChannelInteractionRepository() {
        return new ChannelInteractionDataSource(CanvyApp.getRoomDb());
    }

    private ContactRepository provideContactRepository() {
        return new ContactDataSource(CanvyApp.getRoomDb());
    }

    private ChannelScoreRepository provideChannelScoreRepository() {
        // The mode comes from the repository, not from the viewMode field. PL maps to adaptive, IL
        // to popular and LRU to recent; for example, LRU yields RecentChannelScoreDataSource. A
        // null mode makes this switch throw NullPointerException.
        switch (algorithmRepository.getViewMode()) {
            case PL:
                return new AdaptiveChannelScoreDataSource(CanvyApp.getRoomDb());
            case IL:
                return new PopularChannelScoreDataSource(CanvyApp.getRoomDb());
            case LRU:
                return new RecentChannelScoreDataSource(CanvyApp.getRoomDb());
            default:
                // Any other enum value ends here, and the message repeats the mode read from the
                // repository.
                throw new IllegalArgumentException("ViewMode: " +
                        algorithmRepository.getViewMode() +
                        " not supported in provideChannelScoreRepository");
        }
    }

    /**
     * Public, so callers outside the constructor also get a new AlgorithmSyncDataSource on each
     * call.
     */
    public AlgorithmSyncRepository provideAlgorithmSyncRepository() {
        return new AlgorithmSyncDataSource(context);
    }

    private FavoriteRepository provideFavoriteRepository() {
        return new FavoriteDataSource();
    }

    private ContactRelationJointRepository provideContactRelationJointRepository() {
        return new ContactRelationJointDataSource(CanvyApp.getRoomDb());
    }

    /**
     * The argument order must match the PersistContacts constructor. Email and WhatsApp
     * interactions use one class, told apart by ChannelType. The channel score, default channel
     * and contact score usecases each get all three variants: adaptive, popular and recent. Login
     * state and reference time are read once here, so the returned object holds values from build
     * time.
     */
    public static PersistContacts providePersistContacts(Context context, List<Long> relevantChannels) {
        // Used here only to read getReferenceTime, whose result is passed into PersistContacts.
        AlgorithmSyncDataSource algorithmSyncRepository = new AlgorithmSyncDataSource(context);

        return new PersistContacts(context,
                new ContactDataSource(CanvyApp.getRoomDb()),
                new ChannelDataSource(CanvyApp.getRoomDb()),
                new ChannelFilterDataSource(context),
                new ContactLegacyDataSource(context),
                new ContactChannelJointDataSource(CanvyApp.getRoomDb()),
                new ChannelInteractionDataSource(CanvyApp.getRoomDb()),
                new CallDeviceChannelInteractionDataSource(context),
                new SmsDeviceChannelInteractionDataSource(context),
                new ThirdPartyDeviceChannelInteractionDataSource(context, ChannelType.EMAIL),
                new ThirdPartyDeviceChannelInteractionDataSource(context, ChannelType.WHATSAPP),
                new FavoriteInDeviceDataSource(context),
                new GetContactFriendIdUsecase(new FriendshipLegacyDataSource(context)),
                new ContactHasInvitationUsecase(new InvitationDataSource()),
                new GetChannelScoreRepositoryUsecase(
                        new AdaptiveChannelScoreDataSource(CanvyApp.getRoomDb()),
                        new PopularChannelScoreDataSource(CanvyApp.getRoomDb()),
                        new RecentChannelScoreDataSource(CanvyApp.getRoomDb())),
                new GetDefaultContactChannelRepositoryUsecase(
                        new AdaptiveDefaultContactChannelDataSource(CanvyApp.getRoomDb()),
                        new PopularDefaultContactChannelDataSource(CanvyApp.getRoomDb()),
                        new RecentDefaultContactChannelDataSource(CanvyApp.getRoomDb())),
                new GetContactScoreRepositoryUsecase(new AdaptiveContactScoreDataSource(CanvyApp.getRoomDb()),
                        new PopularContactScoreDataSource(CanvyApp.getRoomDb()),
                        new RecentContactScoreDataSource(CanvyApp.getRoomDb())),
                UserConnectionManager.isLoggedIn(context),
                new ContactExtraInfoDataSource(CanvyApp.getRoomDb()),
                algorithmSyncRepository.getReferenceTime(),
                providePersistContactFiltersUsecase(context),
                relevantChannels);
    }

    /**
     * Builds its own separate set of data sources rather than reusing those created in
     * providePersistContacts. It also reads the login state at the moment it is called.
     */
    private static PersistContactFiltersUsecase providePersistContactFiltersUsecase(Context context) {
        return new PersistContactFiltersUsecase(new ContactDataSource(CanvyApp.getRoomDb()),
                new ChannelFilterDataSource(context), new ChannelInteractionDataSource(CanvyApp.getRoomDb()),
                new ChannelDataSource(CanvyApp.getRoomDb()), new ContactExtraInfoDataSource(CanvyApp.getRoomDb()),
                new FavoriteInDeviceDataSource(context), new GetContactFriendIdUsecase(new FriendshipLegacyDataSource(context)),
                new ContactHasInvitationUsecase(new InvitationDataSource()), new GetChannelScoreRepositoryUsecase(
                new AdaptiveChannelScoreDataSource(CanvyApp.getRoomDb()),
                new PopularChannelScoreDataSource(CanvyApp.getRoomDb()),
                new RecentChannelScoreDataSource(CanvyApp.getRoomDb())),
                new GetDefaultContactChannelRepositoryUsecase(
                        new AdaptiveDefaultContactChannelDataSource(CanvyApp.getRoomDb()),
                        new PopularDefaultContactChannelDataSource(CanvyApp.getRoomDb()),
                        new RecentDefaultContactChannelDataSource(CanvyApp.getRoomDb())),
                UserConnectionManager.isLoggedIn(context));
    }
}
