/*
 * Accepts every contact unconditionally, so choosing it leaves the list unfiltered.
 */
package com.allelor.pl.contacts.filters.criteria.contact;

import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.pl.contacts.filters.criteria.FilterCriteria;

public class ContactAllFilterCriteria implements FilterCriteria<ContactEntity> {

    @Override
    public boolean passes(ContactEntity entity) {
        // Ignores the entity entirely, including its channels.
        return true;
    }
}
