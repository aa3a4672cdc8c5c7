/*
 * Sends three profile objects through one EventsSender: the contact count, a feature-discovery
 * profile filled from the repository's did* flags, and a user category built from the
 * user-life-time string. Whether they arrive as profile values or events depends on the sender
 * supplied; ProfileDataSender, for one, turns each data entry into a separate profile call.
 */
package com.allelor.usecase.analytics;

import com.allelor.entities.analytics.ContactsCountProfile;
import com.allelor.entities.analytics.FeatureDiscoveryProfile;
import com.allelor.entities.analytics.UserCategoryProfile;
import com.allelor.usecase.stats.FeatureDiscoveryRepository;

public class AnalyticsOnFinishProfilesUsecase {

    private final EventsSender analyticsSender;
    private final int contactsCount;
    private final FeatureDiscoveryRepository featureDiscoveryRepository;
    private final String userLifeTime;

    public AnalyticsOnFinishProfilesUsecase(EventsSender analyticsSender, int contactsCount,
                                            boolean accountLinked, int interactionCallsAndSms,
                                            FeatureDiscoveryRepository featureDiscoveryRepository, String userLifeTime) {
        this.analyticsSender = analyticsSender;
        this.contactsCount = contactsCount;
        this.featureDiscoveryRepository = featureDiscoveryRepository;
        this.userLifeTime = userLifeTime;
    }

    public void execute() {
        analyticsSender.sendEvent(new ContactsCountProfile(contactsCount));

        // The first eight flags go through the constructor and the remaining ten through
        // SetGeneralProfile, which runs before the send so that this send carries them.
        FeatureDiscoveryProfile featureDiscoveryProfile = new FeatureDiscoveryProfile(
                featureDiscoveryRepository.didRegister(),
                featureDiscoveryRepository.didProfile(),
                featureDiscoveryRepository.didMedia(),
                featureDiscoveryRepository.didFilters(),
                featureDiscoveryRepository.didSettings(),
                featureDiscoveryRepository.didShare(),
                featureDiscoveryRepository.didAccount(),
                featureDiscoveryRepository.didSelection()
        );

        featureDiscoveryProfile.SetGeneralProfile(
                featureDiscoveryRepository.didContextMenu(),
                featureDiscoveryRepository.didArrangements(),
                featureDiscoveryRepository.didPictureEditor(),
                featureDiscoveryRepository.didPictureSearch(),
                featureDiscoveryRepository.didFriendInvite(),
                featureDiscoveryRepository.didFriendConnect(),
                featureDiscoveryRepository.didSearchDialpad(),
                featureDiscoveryRepository.didSearchKeyboard(),
                featureDiscoveryRepository.didSend(),
                featureDiscoveryRepository.didFloatingIcon()
        );

        // One send carries all eighteen flags; this class only reads the repository, so repeated
        // execute calls resend the same values while it is unchanged.
        analyticsSender.sendEvent(featureDiscoveryProfile);

        analyticsSender.sendEvent(new UserCategoryProfile(userLifeTime));
    }
}
