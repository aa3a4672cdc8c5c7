/*
 * Runs the wrapped step, then sorts contacts by positioning level, highest first, with ties broken
 * by the most recent updated date. It then sorts each contact's channels with the position
 * comparator.
 */
package com.allelor.bl.contacts.algorithm.process;

import com.allelor.bl.contacts.algorithm.comparators.PositionChannelComparator;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.util.CanvyUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AlgorithmOrderPosition extends AlgorithmDecorator{

    Algorithm algorithm;

    public AlgorithmOrderPosition(Algorithm algorithm) {
        this.algorithm = algorithm;
    }

    @Override
    public List<ContactEntity> getContacts() {
        return algorithm.getContacts();
    }

    @Override
    public void process() {
        algorithm.process();
        Collections.sort(getContacts(), new Comparator<ContactEntity>() {
            @Override
            public int compare(ContactEntity lhs, ContactEntity rhs) {
                // Comparing rhs with lhs puts higher positions first, so 0.9 comes before 0.4.
                int positionCompare = Double.compare(rhs.getPositioningLevel(), lhs.getPositioningLevel());

                if(positionCompare != 0){
                    return positionCompare;
                }

                // Contacts that are equal on both keys keep their earlier order, because
                // Collections.sort is stable.
                return CanvyUtils.Operation.compare(rhs.getUpdatedDate(), lhs.getUpdatedDate());
            }
        });

        for (ContactEntity contactEntity : getContacts()) {
            Collections.sort(contactEntity.getContactChannelEntityList(),
                    new PositionChannelComparator());
        }
    }
}
