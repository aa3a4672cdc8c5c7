/*
 * Passes only contacts that have an invitation attached; the invitation's contents are never
 * inspected.
 */
package com.allelor.pl.contacts.filters.criteria.contact;

import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.pl.contacts.filters.criteria.FilterCriteria;

public class ContactInvitationFilterCriteria implements FilterCriteria<ContactEntity> {

    @Override
    public boolean passes(ContactEntity entity) {
        return entity.getInvitation() != null;
    }
}
