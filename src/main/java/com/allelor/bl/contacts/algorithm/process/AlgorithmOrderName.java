/*
 * Runs the wrapped step, sorts contacts by trimmed name ignoring case, and then sorts each
 * contact's channels with the alphabetical channel comparator. Both sorts happen in place.
 */
package com.allelor.bl.contacts.algorithm.process;

import com.allelor.bl.contacts.algorithm.comparators.AlphabeticallyChannelComparator;
import com.allelor.dl.local.contact.data.entity.ContactEntity;

import java.util.Collections;
import java.util.List;

public class AlgorithmOrderName extends AlgorithmDecorator{

    Algorithm algorithm;

    public AlgorithmOrderName(Algorithm algorithm) {
        this.algorithm = algorithm;
    }

    @Override
    public List<ContactEntity> getContacts() {
        return algorithm.getContacts();
    }

    @Override
    public void process() {
        algorithm.process();

        // Trimming means leading or trailing spaces, as in " Bob", do not change where a name
        // sorts.
        Collections.sort(getContacts(), (lhs, rhs) ->
                lhs.getName().trim().compareToIgnoreCase(rhs.getName().trim()));

        for (ContactEntity contactEntity : getContacts()) {
            Collections.sort(contactEntity.getContactChannelEntityList(),
                    new AlphabeticallyChannelComparator());
        }
    }

}
