/*
 * Gathers every repository and use case needed to rebuild contact data, then drives a full refresh
 * or a filter-only refresh. A complete run first loads contacts through
 * PersistContactDeviceUsecase. The returned list then feeds an optional total-interactions step
 * and three per-algorithm passes, one per view mode. Every run builds fresh use case objects from
 * the stored dependencies. The same field values, including the login flag, date and entity ids,
 * go to each run. Nothing is cached between runs except those constructor arguments.
 */
package com.allelor.clean.algorithm;

import android.content.Context;

import com.allelor.clean.injection.AlgorithmInjectionFactory;
import com.allelor.entities.algorithm.Contact;
import com.allelor.entities.settings.ViewMode;
import com.allelor.usecase.algorithm.AlgorithmFactory;
import com.allelor.usecase.algorithm.GetChannelScoreRepositoryUsecase;
import com.allelor.usecase.algorithm.GetContactScoreRepositoryUsecase;
import com.allelor.usecase.algorithm.GetDefaultContactChannelRepositoryUsecase;
import com.allelor.usecase.algorithm.PersistContactAlgorithmUsecase;
import com.allelor.usecase.algorithm.PersistContactFiltersUsecase;
import com.allelor.usecase.algorithm.PersistContactTotalInteractionsUsecase;
import com.allelor.usecase.channel.ChannelInteractionRepository;
import com.allelor.usecase.channel.ChannelRepository;
import com.allelor.usecase.channel.DeviceChannelInteractionsRepository;
import com.allelor.usecase.channel.GetDeviceChannelInteractionsRepositoryUsecase;
import com.allelor.usecase.contact.ContactChannelJointRepository;
import com.allelor.usecase.contact.ContactExtraInfoRepository;
import com.allelor.usecase.contact.ContactRepository;
import com.allelor.usecase.contact.PersistContactDeviceUsecase;
import com.allelor.usecase.contact.ViewContactRepository;
import com.allelor.usecase.filters.ChannelFilterRepository;
import com.allelor.usecase.friend.ContactHasInvitationUsecase;
import com.allelor.usecase.friend.GetContactFriendIdUsecase;
import com.allelor.usecase.notifications.FavoriteRepository;

import java.util.List;

public class PersistContacts {

    /**
     * Kept only to build AlgorithmSyncDataSource and AlgorithmInjectionFactory instances on
     * demand.
     */
    private Context context;
    private ContactRepository contactRepository;
    private ChannelRepository channelRepository;
    private ChannelFilterRepository channelFilterRepository;
    private ViewContactRepository contactLegacyRepository;
    private ContactChannelJointRepository contactChannelJointRepository;
    /**
     * Used in two places: during device persistence and again in every algorithm pass.
     */
    private ChannelInteractionRepository localChannelInteractionRepository;
    /**
     * These four device sources are never used on their own; each run wraps them together in one
     * GetDeviceChannelInteractionsRepositoryUsecase.
     */
    private DeviceChannelInteractionsRepository callChannelInteractionRepository;
    private DeviceChannelInteractionsRepository smsChannelInteractionRepository;
    private DeviceChannelInteractionsRepository emailChannelInteractionRepository;
    private DeviceChannelInteractionsRepository whatsappChannelInteractionRepository;
    private FavoriteRepository favoriteRepository;
    private GetContactFriendIdUsecase getContactFriendIdUsecase;
    private ContactHasInvitationUsecase contactHasInvitationUsecase;
    /**
     * These three use cases are asked once per view mode, so each algorithm pass gets score and
     * default-channel stores for its own mode.
     */
    private GetChannelScoreRepositoryUsecase getChannelScoreRepositoryUsecase;
    private GetDefaultContactChannelRepositoryUsecase getDefaultContactChannelRepositoryUsecase;
    private GetContactScoreRepositoryUsecase getContactScoreRepositoryUsecase;

    /**
     * Passed unchanged to the device persistence step on every complete run.
     */
    private boolean loggedIn;
    private ContactExtraInfoRepository contactExtraInfoRepository;
    /**
     * Forwarded as is to PersistContactDeviceUsecase; this class does no date arithmetic with it.
     */
    private long date;
    private final PersistContactFiltersUsecase persistContactFiltersUsecase;
    /**
     * Held by reference and forwarded to the device step, so changes the caller makes to this list
     * after construction are seen by later runs.
     */
    private List<Long> contactEntityIds;

    /**
     * Only stores references; no work happens and no argument is checked until an execute method
     * runs.
     */
    public PersistContacts(Context context,
                           ContactRepository contactRepository,
                           ChannelRepository channelRepository,
                           ChannelFilterRepository channelFilterRepository,
                           ViewContactRepository contactLegacyRepository,
                           ContactChannelJointRepository contactChannelJointRepository,
                           ChannelInteractionRepository localChannelInteractionRepository,
                           DeviceChannelInteractionsRepository callChannelInteractionRepository,
                           DeviceChannelInteractionsRepository smsChannelInteractionRepository,
                           DeviceChannelInteractionsRepository emailChannelInteractionRepository,
                           DeviceChannelInteractionsRepository whatsappChannelInteractionRepository,
                           FavoriteRepository favoriteRepository,
                           GetContactFriendIdUsecase getContactFriendIdUsecase,
                           ContactHasInvitationUsecase contactHasInvitationUsecase,
                           GetChannelScoreRepositoryUsecase getChannelScoreRepositoryUsecase,
                           GetDefaultContactChannelRepositoryUsecase getDefaultContactChannelRepositoryUsecase,
                           GetContactScoreRepositoryUsecase getContactScoreRepositoryUsecase,
                           boolean loggedIn,
                           ContactExtraInfoRepository contactExtraInfoRepository,
                           long date,
                           PersistContactFiltersUsecase persistContactFiltersUsecase,
                           List<Long> contactEntityIds) {
        this.context = context;
        this.contactRepository = contactRepository;
        this.channelRepository = channelRepository;
        this.channelFilterRepository = channelFilterRepository;
        this.contactLegacyRepository = contactLegacyRepository;
        this.contactChannelJointRepository = contactChannelJointRepository;
        this.favoriteRepository = favoriteRepository;
        this.getContactFriendIdUsecase = getContactFriendIdUsecase;
        this.contactHasInvitationUsecase = contactHasInvitationUsecase;
        this.localChannelInteractionRepository = localChannelInteractionRepository;
        this.callChannelInteractionRepository = callChannelInteractionRepository;
        this.smsChannelInteractionRepository = smsChannelInteractionRepository;
        this.emailChannelInteractionRepository = emailChannelInteractionRepository;
        this.whatsappChannelInteractionRepository = whatsappChannelInteractionRepository;
        this.getChannelScoreRepositoryUsecase = getChannelScoreRepositoryUsecase;
        this.getDefaultContactChannelRepositoryUsecase = getDefaultContactChannelRepositoryUsecase;
        this.getContactScoreRepositoryUsecase = getContactScoreRepositoryUsecase;
        this.loggedIn = loggedIn;
        this.contactExtraInfoRepository = contactExtraInfoRepository;
        this.date = date;
        this.persistContactFiltersUsecase = persistContactFiltersUsecase;
        this.contactEntityIds = contactEntityIds;
    }


    /**
     * Device contacts must be persisted first because every later step consumes the list that step
     * returns. When needsTotalComputation is false, the stored total from earlier runs is left as
     * it is.
     */
    public void executeComplete(boolean needsTotalComputation) {
        List<Contact> contacts = getPersistContactDeviceUsecase().execute();
        if (needsTotalComputation) {
            // Runs before the three algorithm passes, so any total it records already exists when
            // they execute.
            persistTotalInteraction(contacts);
        }

        // Each view mode gets a separate pass with its own algorithm factory and repositories, all
        // working over the same contacts list; the call order is PL, IL, then LRU.
        persistByAlgorithm(ViewMode.PL, contacts);
        persistByAlgorithm(ViewMode.IL, contacts);
        persistByAlgorithm(ViewMode.LRU, contacts);
    }

    /**
     * Does not reload contacts or rescore; it only delegates to the filter use case given at
     * construction.
     */
    public void executeFiltersChange() {
        persistContactFiltersUsecase.execute();
    }

    /**
     * Builds a new use case on each call, combining the four device interaction sources into a
     * single use case argument.
     */
    private PersistContactDeviceUsecase getPersistContactDeviceUsecase() {
        return new PersistContactDeviceUsecase(
                contactRepository,
                channelRepository,
                channelFilterRepository,
                contactLegacyRepository,
                contactChannelJointRepository,
                favoriteRepository,
                getContactFriendIdUsecase,
                contactHasInvitationUsecase,
                loggedIn,
                localChannelInteractionRepository,
                new GetDeviceChannelInteractionsRepositoryUsecase(
                        callChannelInteractionRepository,
                        smsChannelInteractionRepository,
                        emailChannelInteractionRepository,
                        whatsappChannelInteractionRepository
                ),
                contactExtraInfoRepository,
                date,
                contactEntityIds
        );
    }

    /**
     * The IL algorithm factory is used here whatever mode later passes use. It is paired with a
     * new AlgorithmSyncDataSource, which backs total interactions with a preferences key.
     */
    private void persistTotalInteraction(List<Contact> contacts) {
        new PersistContactTotalInteractionsUsecase(
                new AlgorithmSyncDataSource(context),
                provideAlgorithmFactory(ViewMode.IL),
                channelRepository,
                contacts
        ).execute();
    }

    /**
     * Looks up the contact-score, channel-score and default-channel stores for this mode. With
     * ViewMode.LRU, all three come from the LRU lookups.
     */
    private void persistByAlgorithm(ViewMode viewMode, List<Contact> contacts) {
        new PersistContactAlgorithmUsecase(
                provideAlgorithmFactory(viewMode),
                getContactScoreRepositoryUsecase.execute(viewMode),
                getChannelScoreRepositoryUsecase.execute(viewMode),
                channelFilterRepository,
                localChannelInteractionRepository,
                channelRepository,
                getDefaultContactChannelRepositoryUsecase.execute(viewMode),
                contacts
        ).execute();
    }

    /**
     * Creates a new injection factory per call, so every pass and the total step get separately
     * built factories.
     */
    private AlgorithmFactory provideAlgorithmFactory(ViewMode viewMode) {
        return new AlgorithmInjectionFactory(context, viewMode).provideAlgorithmFactory();
    }
}
