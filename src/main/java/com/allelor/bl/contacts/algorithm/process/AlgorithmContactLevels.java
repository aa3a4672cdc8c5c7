/*
 * Rolls channel values up to each contact. The contact's total interaction level is the sum of its
 * channels, the normalised total divides that sum by the interactor's overall total, and the
 * positioning level is the highest channel position.
 */
package com.allelor.bl.contacts.algorithm.process;

import com.annimon.stream.Stream;
import com.allelor.bl.contacts.algorithm.model.AlgorithmInteractor;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;

import java.util.List;

public class AlgorithmContactLevels extends AlgorithmDecorator {

    private Algorithm algorithm;
    private AlgorithmInteractor algorithmInteractor;

    public AlgorithmContactLevels(Algorithm algorithm, AlgorithmInteractor algorithmInteractor) {
        this.algorithm = algorithm;
        this.algorithmInteractor = algorithmInteractor;
    }

    @Override
    public List<ContactEntity> getContacts() {
        return algorithm.getContacts();
    }

    @Override
    public void process() {
        algorithm.process();

        // When the overall total is zero, every contact is skipped, which avoids dividing by zero
        // and leaves totals and positioning levels as they were.
        if(algorithmInteractor.getTotalInteractions() == 0.0){
            return;
        }

        Stream.of(getContacts()).forEach(contactEntity -> {
            contactEntity.setTotalInteractionLevel(Stream.of(contactEntity.getContactChannelEntityList())
                    .map(ContactChannelEntity::getInteractionLevel)
                    .reduce(0.0, (a, b) -> a + b));

            contactEntity.setTotalInteractionLevelNormalised(contactEntity.getTotalInteractionLevel()
                    / algorithmInteractor.getTotalInteractions());

            // The reduction starts at 0.0, so a contact with no channels or only negative
            // positions gets 0.0. For example, positions 0.4 and 0.9 give 0.9.
            Double maxPosition = Stream.of(contactEntity.getContactChannelEntityList())
                    .map(ContactChannelEntity::getPositionLevel)
                    .reduce(0.0, (a, b) -> a < b ? b : a);

            contactEntity.setPositioningLevel(maxPosition);
        });
    }

}
