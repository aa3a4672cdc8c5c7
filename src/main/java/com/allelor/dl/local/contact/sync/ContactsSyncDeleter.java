/*
 * Finds contacts saved by the app whose device contact id no longer appears among the phone's
 * contact ids, then removes them and their relation joints in syncWithDb. The candidates are
 * gathered once, in the constructor, so the interactor's device and saved id lists are read at
 * construction time, not when syncWithDb runs. The removed entities are also handed to the
 * interactor's recently-deleted list, where later actions sharing that interactor can reuse their
 * channel data.
 */
package com.allelor.dl.local.contact.sync;

import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.annimon.stream.Stream;
import com.allelor.bl.exceptions.DAOException;
import com.allelor.data.algorithm.contact.ContactDataSource;
import com.allelor.dl.interactor.ContactRelationJointInteractor;
import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.entities.algorithm.Contact;
import com.allelor.entities.friend.ContactRelationJoint;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.pl.features.onboarding.contacts.repo.OnboardDataSource;

import java.util.ArrayList;
import java.util.List;

class ContactsSyncDeleter extends ContactsSyncAbstractAction {

    /**
     * Entities missing from the device; toDeleteIds holds their app ids, and both lists are filled
     * together in the same order.
     */
    private List<ContactEntity> toDelete;
    private List<Long> toDeleteIds;

    ContactsSyncDeleter(Context context, ContactsSyncInteractor contactsSyncInteractor) throws RemoteException, OperationApplicationException {
        super(context, contactsSyncInteractor);

        setup();
    }

    private void setup() throws RemoteException, OperationApplicationException {
        toDelete = new ArrayList<>();
        toDeleteIds = new ArrayList<>();

        contactsToDelete();
    }

    private void contactsToDelete() throws RemoteException, OperationApplicationException {
        // Device ids that could not be read mark no saved contact as deleted.
        if (contactsSyncInteractor.getDeviceContactsIds() == null) {
            return;
        }

        // Each saved id scans the whole device id list, so the cost grows with the product of the
        // two list sizes. An id whose entity lookup throws DAOException is printed and left out of
        // both lists.
        for (long savedContactId : contactsSyncInteractor.getContactsSavedDeviceIds()) {

            boolean existsInDevice = Stream.of(contactsSyncInteractor.getDeviceContactsIds()).anyMatch(deviceContactId -> deviceContactId == savedContactId);

            if (!existsInDevice) {
                try {
                    ContactEntity contact = ContactsHelper.getContactByDeviceContactId(context, savedContactId);
                    toDelete.add(contact);
                    toDeleteIds.add(contact.getId());
                } catch (DAOException e) {
                    e.printStackTrace();
                }
            }
        }

        contactsSyncInteractor.getTimeDif().logTime("Processed contactsToDelete " + toDelete.size());
    }

    @Override
    void syncWithDb() throws RemoteException, OperationApplicationException {
        // Recorded before the rows are deleted, so the interactor keeps the entities and their
        // channels after they leave the database.
        contactsSyncInteractor.addToRecentlyDeleted(toDelete);

        ContactsHelper.deleteContacts(context, toDelete);

        // Must stay ahead of the Room delete use case below: if it ran afterwards, no Room contact
        // would be found and the joints would stay.
        removeJoints();

        boolean hasIntegratedRoom = new OnboardDataSource(context).readHasMigratedToRoom();

        // The Room copy is deleted only once the migration flag is set, and an empty id list skips
        // the call.
        if (hasIntegratedRoom) {
            if (!toDeleteIds.isEmpty()) {
                contactsSyncInteractor.getDeleteContactsUsecase().execute(toDeleteIds);
            }
        }

        contactsSyncInteractor.logTime("Processed deleteContacts " + toDelete.size());
    }

    private void removeJoints() {
        ContactRelationJointInteractor rInteractor = new ContactRelationJointInteractor();
        ContactDataSource contactDataSource = new ContactDataSource(CanvyApp.getRoomDb());

        for (ContactEntity contact : toDelete) {
            // joints hold the Room contact id: read it while the Room row still exists
            Contact roomContact = contactDataSource.findByContactEntityId(contact.getId());
            // A saved contact with no Room row yields no joints to remove instead of failing.
            List<ContactRelationJoint> jointsToRemove = roomContact == null ? new ArrayList<>()
                    : rInteractor.findContactRelationJointByContactId(roomContact.getId());

            for (ContactRelationJoint joint : jointsToRemove) {
                rInteractor.removeContactRelationJoint(joint);
            }
        }
    }
}
