/*
 * Passes only contacts whose relation id differs from the no-relation marker.
 */
package com.allelor.pl.contacts.filters.criteria.contact;

import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.pl.contacts.filters.criteria.FilterCriteria;

public class ContactRelationFilterCriteria implements FilterCriteria<ContactEntity> {

    @Override
    public boolean passes(ContactEntity entity) {
        // Compares the id with !=, not equals(), against the constant on the contact entity.
        return entity.getRelationId() != ContactEntity.NO_RELATION_ID;
    }
}
