/*
 * Assembles the scoring use cases that rank contacts and their channels. The constructor fills a
 * map from channel type to a ChannelStore for CALL, SMS, EMAIL and WHATSAPP. Channel scorers look
 * up their store there and pair an LRU scorer with an MFU scorer. The contact scorer combines five
 * parts: creation, stored channel scores, favorite, notifications and friend relation. Each
 * provider builds new objects on every call and shares only the repositories passed in.
 */
package com.allelor.data.algorithm;

import com.allelor.entities.algorithm.ChannelScore;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.channel.ChannelType;
import com.allelor.usecase.algorithm.AlgorithmFactory;
import com.allelor.usecase.algorithm.AlgorithmRepository;
import com.allelor.usecase.algorithm.ChannelScoreRepository;
import com.allelor.usecase.algorithm.ChannelStore;
import com.allelor.usecase.algorithm.score.ChannelScoreUsecase;
import com.allelor.usecase.algorithm.score.ChannelsMaxScoreUsecase;
import com.allelor.usecase.algorithm.score.ContactChannelsScoreUsecase;
import com.allelor.usecase.algorithm.score.ContactCreatedScoreUsecase;
import com.allelor.usecase.algorithm.score.ContactHasNotificationsUsecase;
import com.allelor.usecase.algorithm.score.ContactNotificationScoreUsecase;
import com.allelor.usecase.algorithm.score.ContactPositionScoreUsecase;
import com.allelor.usecase.algorithm.score.CruUsecase;
import com.allelor.usecase.algorithm.score.DeNormalizedMfuUsecase;
import com.allelor.usecase.algorithm.score.FavoriteContactScoreUsecase;
import com.allelor.usecase.algorithm.score.FavoriteContactUsecase;
import com.allelor.usecase.algorithm.score.FriendContactScoreUsecase;
import com.allelor.usecase.algorithm.score.FriendContactUsecase;
import com.allelor.usecase.algorithm.score.LruScoreUsecase;
import com.allelor.usecase.algorithm.score.LruUsecase;
import com.allelor.usecase.algorithm.score.MfuScoreUsecase;
import com.allelor.usecase.algorithm.score.MfuUsecase;
import com.allelor.usecase.channel.ChannelInteractionRepository;
import com.allelor.usecase.contact.ContactRepository;
import com.allelor.usecase.maincontact.ContactRelationJointRepository;
import com.allelor.usecase.notifications.FavoriteRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every use case provided here gets the same repository instances, so all of them read the same
 * algorithm parameters and data.
 */
public class AlgorithmFactoryDataSource implements AlgorithmFactory {

    private final AlgorithmRepository algorithmRepository;
    private final ContactRepository contactRepository;
    private final FavoriteRepository favoriteRepository;
    private final ChannelScoreRepository channelScoreRepository;
    private final ChannelInteractionRepository channelInteractionRepository;
    private final ContactRelationJointRepository contactRelationJointRepository;
    /**
     * Filled only in the constructor and read afterwards. A channel type with no entry here cannot
     * be scored.
     */
    private final Map<ChannelType, ChannelStore> channelStoreMap;

    public AlgorithmFactoryDataSource(AlgorithmRepository algorithmRepository,
                                      ContactRepository contactRepository,
                                      FavoriteRepository favoriteRepository,
                                      ChannelScoreRepository channelScoreRepository,
                                      ChannelInteractionRepository channelInteractionRepository,
                                      ContactRelationJointRepository contactRelationJointRepository) {
        channelStoreMap = new HashMap<>();
        this.algorithmRepository = algorithmRepository;
        this.contactRepository = contactRepository;
        this.favoriteRepository = favoriteRepository;
        this.channelScoreRepository = channelScoreRepository;
        this.channelInteractionRepository = channelInteractionRepository;
        this.contactRelationJointRepository = contactRelationJointRepository;
        // Called last because the stores are built from algorithmRepository and
        // channelInteractionRepository, which must already be assigned.
        buildStoreMap();
    }

    /**
     * Each store comes from one ChannelRepositoryStoreFactory, given the same two repositories and
     * its channel type. Any type left out here makes both channel providers throw.
     */
    private void buildStoreMap() {
        ChannelRepositoryStoreFactory storeFactory = new ChannelRepositoryStoreFactory();
        channelStoreMap.put(ChannelType.CALL, storeFactory.provideChannelStore(algorithmRepository, channelInteractionRepository, ChannelType.CALL));
        channelStoreMap.put(ChannelType.SMS, storeFactory.provideChannelStore(algorithmRepository, channelInteractionRepository, ChannelType.SMS));
        channelStoreMap.put(ChannelType.EMAIL, storeFactory.provideChannelStore(algorithmRepository, channelInteractionRepository, ChannelType.EMAIL));
        channelStoreMap.put(ChannelType.WHATSAPP, storeFactory.provideChannelStore(algorithmRepository, channelInteractionRepository, ChannelType.WHATSAPP));
    }

    /**
     * Combines five per-contact parts: creation via CruUsecase, the given channels' scores,
     * favorite status, notifications and friend relations. The channel part reads scores already
     * stored in the channel score repository rather than computing them. Channel scores must
     * therefore be saved there before this call for them to be included.
     */
    @Override
    public ContactPositionScoreUsecase provideContactPositionScoreUsecase(long contactId, List<Channel> channels) {
        return new ContactPositionScoreUsecase(
                provideContactCreatedScoreUsecase(contactId),
                provideContactChannelsScoreUsecase(channels),
                provideFavoriteContactScoreUsecase(contactId),
                provideContactNotificationScoreUsecase(contactId),
                provideFriendContactScoreUsecase(contactId));
    }

    @Override
    public ChannelScoreUsecase provideChannelScoreUsecase(Channel channel) {
        ChannelStore channelStore = channelStoreMap.get(channel.getChannelType());
        // A channel whose type has no store fails fast with a RuntimeException naming that type,
        // instead of building a scorer around a null store.
        if (channelStore == null) {
            throw new RuntimeException("channelStore is null for channelType: " + channel.getChannelType());
        }

        // LRU scoring uses the shared interaction repository, while MFU scoring uses the per-type
        // MFU interaction repository taken from the store.
        return new ChannelScoreUsecase(
                provideLruScoreUsecase(channel),
                provideMfuScoreUsecase(channelStore, channel));
    }

    /**
     * Uses the same store lookup and failure rule as provideChannelScoreUsecase. The result is
     * built on the store's MFU interaction repository alone, with no score wrapper and no
     * algorithmRepository.
     */
    @Override
    public DeNormalizedMfuUsecase provideDeNormalizedMfuUsecase(Channel channel) {
        ChannelStore channelStore = channelStoreMap.get(channel.getChannelType());
        if (channelStore == null) {
            throw new RuntimeException("channelStore is null for channelType: " + channel.getChannelType());
        }
        return new DeNormalizedMfuUsecase(channelStore.channelMfuInteractionRepository(), channel);
    }

    /**
     * Two layers: LruUsecase gets the channel and the interaction repository, and LruScoreUsecase
     * wraps it together with algorithmRepository. The MFU providers below follow the same shape.
     */
    private LruScoreUsecase provideLruScoreUsecase(Channel channel) {
        return new LruScoreUsecase(provideLruUsecase(channel), algorithmRepository);
    }

    private LruUsecase provideLruUsecase(Channel channel) {
        return new LruUsecase(algorithmRepository, channelInteractionRepository, channel);
    }

    private MfuScoreUsecase provideMfuScoreUsecase(ChannelStore channelStore, Channel channel) {
        return new MfuScoreUsecase(provideMfuUsecase(channelStore, channel), algorithmRepository);
    }

    private MfuUsecase provideMfuUsecase(ChannelStore channelStore, Channel channel) {
        return new MfuUsecase(algorithmRepository, channelStore.channelMfuInteractionRepository(), channel);
    }

    /**
     * Creation scoring has the same two-layer shape: CruUsecase gets the contact id and contact
     * repository, and the score wrapper adds algorithmRepository.
     */
    private ContactCreatedScoreUsecase provideContactCreatedScoreUsecase(long contactId) {
        return new ContactCreatedScoreUsecase(provideCruUsecase(contactId), algorithmRepository);
    }

    private CruUsecase provideCruUsecase(long contactId) {
        return new CruUsecase(contactId, algorithmRepository, contactRepository);
    }

    /**
     * Unlike the other contact parts, this one takes no algorithmRepository, only the max-score
     * use case over the channels' stored scores.
     */
    private ContactChannelsScoreUsecase provideContactChannelsScoreUsecase(List<Channel> channels) {
        return new ContactChannelsScoreUsecase(provideContactChannelsMaxScoreUsecase(channels));
    }

    private FavoriteContactScoreUsecase provideFavoriteContactScoreUsecase(long contactId) {
        return new FavoriteContactScoreUsecase(algorithmRepository, provideFavoriteContactUsecase(contactId));
    }

    /**
     * The friend use case is built inline from the contact id and the relation joint repository.
     */
    private FriendContactScoreUsecase provideFriendContactScoreUsecase(long contactId){
        return new FriendContactScoreUsecase(algorithmRepository, new FriendContactUsecase(contactId, contactRelationJointRepository));
    }

    private FavoriteContactUsecase provideFavoriteContactUsecase(long contactId) {
        return new FavoriteContactUsecase(contactId, favoriteRepository);
    }

    /**
     * Adds one looked-up score per channel, in list order, holding whatever findByChannelId
     * returns for that channel. An empty channel list gives an empty score list.
     */
    private ChannelsMaxScoreUsecase provideContactChannelsMaxScoreUsecase(List<Channel> channels) {
        List<ChannelScore> channelScores = new ArrayList<>();
        for (Channel channel : channels) {
            ChannelScore channelScore = channelScoreRepository.findByChannelId(channel.getId());
            channelScores.add(channelScore);
        }
        return new ChannelsMaxScoreUsecase(channelScores);
    }

    /**
     * Notification presence is checked by contact id through the channel interaction repository.
     */
    private ContactNotificationScoreUsecase provideContactNotificationScoreUsecase(long contactId) {
        return new ContactNotificationScoreUsecase(algorithmRepository, provideContactHasNotificationsUsecase(contactId));
    }

    private ContactHasNotificationsUsecase provideContactHasNotificationsUsecase(long contactId) {
        return new ContactHasNotificationsUsecase(contactId, channelInteractionRepository);
    }
}
