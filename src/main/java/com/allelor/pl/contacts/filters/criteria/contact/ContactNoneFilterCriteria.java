/*
 * Rejects every contact, so choosing it hides all entries being filtered.
 */
package com.allelor.pl.contacts.filters.criteria.contact;

import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.pl.contacts.filters.criteria.FilterCriteria;

public class ContactNoneFilterCriteria implements FilterCriteria<ContactEntity> {

    @Override
    public boolean passes(ContactEntity entity) {
        // Never inspects the entity.
        return false;
    }
}
