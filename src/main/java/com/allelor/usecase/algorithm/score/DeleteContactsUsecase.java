/*
 * Deletes, in one repository call, the contacts that match a list of contact entity ids.
 */
package com.allelor.usecase.algorithm.score;

import com.allelor.entities.algorithm.Contact;
import com.allelor.usecase.contact.ContactRepository;

import java.util.ArrayList;
import java.util.List;

public class DeleteContactsUsecase {

    private final ContactRepository contactRepository;

    public DeleteContactsUsecase(ContactRepository contactRepository) {
        this.contactRepository = contactRepository;
    }

    public void execute(List<Long> entityIds) {
        final List<Contact> contacts = new ArrayList<>();
        for (long id : entityIds) {
            final Contact contact = contactRepository.findByContactEntityId(id);
            // Ids with no stored contact are skipped rather than passed to deleteAll; an empty
            // input still calls deleteAll with an empty list.
            if (contact != null) {
                contacts.add(contact);
            }
        }
        contactRepository.deleteAll(contacts);
    }
}
