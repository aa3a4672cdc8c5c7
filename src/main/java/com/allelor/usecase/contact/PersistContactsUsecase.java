/*
 * Writes contacts through the contact repository and reads them back. execute sends an insert
 * list, then an update list, to the repository, and finally queries it by the contact entity ids
 * given at construction. Its result is what the repository returns for those ids, not the lists it
 * wrote. The contact view repository passed in is only stored.
 */
package com.allelor.usecase.contact;

import com.allelor.entities.algorithm.Contact;

import java.util.ArrayList;
import java.util.List;

public class PersistContactsUsecase {
    private final com.allelor.usecase.contact.ContactRepository contactRepository;
    private final ViewContactRepository contactLegacyRepository;
    private final List<Long> contactIds;

    public PersistContactsUsecase(com.allelor.usecase.contact.ContactRepository contactRepository,
                                  ViewContactRepository contactLegacyRepository,
                                  List<Long> contactIds) {

        this.contactRepository = contactRepository;
        this.contactLegacyRepository = contactLegacyRepository;
        this.contactIds = contactIds;
    }

    /**
     * The insert and update calls run before the read, so the returned list reflects both writes.
     * The ids list is used exactly as passed in: an empty list or duplicate ids go straight to
     * findAllByContactEntityId.
     */
    public List<Contact> execute() {
        List<Contact> contactsToInsert = new ArrayList<>();
        List<Contact> contactsToUpdate = new ArrayList<>();

        contactRepository.insertAll(contactsToInsert);
        contactRepository.updateAll(contactsToUpdate);

        return contactRepository.findAllByContactEntityId(contactIds);
    }


    /**
     * Returns a new Contact that keeps every field of the given one except the id, which is
     * replaced by the id argument.
     */
    private Contact copy(Contact contact, long id) {
        return new Contact(
                id,
                contact.getName(),
                contact.getPhoto(),
                contact.getUpdateDate(),
                contact.getCreateDate(),
                contact.getLookupId(),
                contact.getDeviceContactId(),
                contact.getContactEntityId(),
                contact.getSource()
        );
    }
}
