/*
 * Storage contract for the links between contacts and channels; the insert methods return long
 * ids, and findByContactId is how the persistence use cases walk from a contact to its channels.
 */
package com.allelor.usecase.contact;

import com.allelor.entities.algorithm.Contact;
import com.allelor.entities.algorithm.ContactChannelJoint;

import java.util.List;

public interface ContactChannelJointRepository {

    long insert(ContactChannelJoint contactChannelJoint);

    List<Long> insertAll(List<ContactChannelJoint> contactChannelJoints);

    void delete(ContactChannelJoint contactChannelJoint);

    void deleteAllByContacts(List<Contact> contacts);

    void deleteByContactId(long contactId);

    void update(ContactChannelJoint contactChannelJoint);

    ContactChannelJoint loadById(long id);

    List<ContactChannelJoint> findByContactId(long contactId);

    List<ContactChannelJoint> getAll();
}
