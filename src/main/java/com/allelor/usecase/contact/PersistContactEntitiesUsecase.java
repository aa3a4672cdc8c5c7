/*
 * Saves device contacts for the given contact entity ids. Each one found by readContact is
 * inserted as new, or, when a contact with that entity id is already stored, it is copied onto the
 * stored id and updated. Inserts and updates each go out in one batch. The result is read back
 * from the repository for all the given ids.
 */
package com.allelor.usecase.contact;

import com.allelor.entities.algorithm.Contact;

import java.util.ArrayList;
import java.util.List;

public class PersistContactEntitiesUsecase {

    private final ContactRepository contactRepository;
    private final ViewContactRepository contactLegacyRepository;
    private final List<Long> contactEntityIds;

    public PersistContactEntitiesUsecase(
            final ContactRepository contactRepository,
            final ViewContactRepository contactLegacyRepository,
            final List<Long> contactEntityIds) {
        this.contactRepository = contactRepository;
        this.contactLegacyRepository = contactLegacyRepository;
        this.contactEntityIds = contactEntityIds;
    }

    public List<Contact> execute() {
        final List<Contact> contactsToUpdate = new ArrayList<>();
        final List<Contact> contactsToInsert = new ArrayList<>();
        for(Long contactEntityId : contactEntityIds) {
            final Contact localContact = contactRepository.findByContactEntityId(contactEntityId);
            final long localContactId;
            // The stored contact's id decides update versus insert; 0 marks that none was found.
            if(localContact != null) {
                localContactId = localContact.getId();
            } else {
                localContactId = 0L;
            }
            final Contact contactRemote = contactLegacyRepository.readContact(contactEntityId);
            // Ids with no device contact are left out of both batches, but a contact already
            // stored for such an id still appears in the returned list.
            if(contactRemote == null) {
                continue;
            }
            if(localContactId > 0L) {
                contactsToUpdate.add(copy(contactRemote, localContactId));
            } else {
                contactsToInsert.add(contactRemote);
            }
        }
        // Both batches are sent even when they are empty.
        contactRepository.insertAll(contactsToInsert);
        contactRepository.updateAll(contactsToUpdate);
        return contactRepository.findAllByContactEntityId(contactEntityIds);
    }

    // Copies the device contact onto the id of the already stored contact
    private Contact copy(final Contact contactRemote, final long localContactId) {
        return new Contact(
                localContactId,
                contactRemote.getName(),
                contactRemote.getPhoto(),
                contactRemote.getUpdateDate(),
                contactRemote.getCreateDate(),
                contactRemote.getLookupId(),
                contactRemote.getDeviceContactId(),
                contactRemote.getContactEntityId(),
                contactRemote.getSource()
        );
    }
}
