/*
 * Picks out the device contacts that have no saved record yet and inserts them, then links them to
 * relations and pushes related contacts into the Room store. The candidate list is built once, in
 * the constructor. Each device contact is checked against three lookup tables held by the shared
 * ContactsSyncInteractor: saved contacts by device id, saved unknown numbers by phone or SMS data,
 * and unregistered Facebook entries by notes. Only contacts found in none of them are kept.
 * syncWithDb inserts the kept contacts, refreshes the saved cache, persists the new ids to Room
 * once migration is done, and then runs matchRelations.
 */
package com.allelor.dl.local.contact.sync;

import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;

import com.allelor.bl.match.RelationAgainstContactJointMatcher;
import com.allelor.clean.legacy.repository.InvitationDataSource;
import com.allelor.data.algorithm.contact.ContactDataSource;
import com.allelor.data.algorithm.contact.ContactExtraInfoDataSource;
import com.allelor.dl.interactor.ContactRelationJointInteractor;
import com.allelor.dl.interactor.RelationInteractor;
import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;
import com.allelor.dl.local.device.contacts.data.dao.DeviceContactsHelper;
import com.allelor.dl.repos.monitor.RelationMonitorChangeListenerImpl;
import com.allelor.dl.repos.monitor.RelationMonitorChangeManager;
import com.allelor.entities.algorithm.Contact;
import com.allelor.entities.contact.ContactContactEntity;
import com.allelor.entities.friend.ContactRelationJoint;
import com.allelor.entities.friend.Invitation;
import com.allelor.entities.relations.Relation;
import com.allelor.pl.features.onboarding.contacts.repo.OnboardDataSource;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.util.CanvyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds android device contacts that are not saved yet and persists them in DB
 */

class ContactsSyncAdder extends ContactsSyncAbstractAction {

    private static final String TAG = "ContactsSyncAdder";

    /**
     * Filled once during construction and only read afterwards by syncWithDb and matchRelations,
     * so it reflects the device state seen when the adder was created.
     */
    private List<ContactEntity> contactsToAdd;

    ContactsSyncAdder(Context context, ContactsSyncInteractor contactsSyncInteractor) {
        super(context, contactsSyncInteractor);
        setup();
    }

    private void setup() {
        contactsToAdd = new ArrayList<>();
        // This call fills the field of the same name. The log below therefore reports the final
        // candidate count.
        contactsToAdd();
        contactsSyncInteractor.logTime("Processed contactsToAdd " + contactsToAdd.size());
    }

    private void contactsToAdd() {
        for (ContactEntity contact : contactsSyncInteractor.getContactsInDevice()) {
            // A contact counts as new only when all three lookups miss, so one hit in any table is
            // enough to skip it.
            if (!savedAsRegisteredContact(contact)) {
                if (!savedAsUnregistered(contact)) {
                    // just found new contact, not saved - add it
                    contactsSyncInteractor.manageUpdatedAndMergedData(contact);
                    contactsToAdd.add(contact);
                }
            }
        }
    }

    private boolean savedAsRegisteredContact(ContactEntity contact) {
        // The table is keyed by device contact id, and any non-null entry means the contact is
        // already saved.
        return contactsSyncInteractor.getContactsSavedHash().get(contact.getDeviceContactId()) != null;
    }

    private boolean savedAsUnregistered(ContactEntity contact) {
        return (savedAsUnknownNumber(contact) || savedAsUnregisteredFacebook(contact));
    }

    private boolean savedAsUnknownNumber(ContactEntity contact) {
        // Only Phone and SMS channels are compared. The first channel found in the table ends the
        // scan with true.
        for (ContactChannelEntity account : contact.getContactChannelEntityList()) {
            if (account.getChannelType() == ChannelType.Phone || account.getChannelType() == ChannelType.SMS) {
                // look in hash and return true if found one
                if (contactsSyncInteractor.getContactsSavedUnknownNumberHash().get(CanvyUtils.Text.noSpaceText(account.getData())) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean savedAsUnregisteredFacebook(ContactEntity contact) {
        // Null or empty notes never match. Otherwise the whole notes string is the lookup key.
        return (!TextUtils.isEmpty(contact.getNotes()) && contactsSyncInteractor.getContactsSavedUnregisteredFacebookHash().get(contact.getNotes()) != null);
    }

    @Override
    void syncWithDb() throws RemoteException, OperationApplicationException {
        // Called even when the list is empty; only the cache refresh below is skipped in that
        // case.
        ContactsHelper.insertContacts(context, contactsToAdd);
        // The later steps (events, unknown numbers, the first Room persist) read the saved
        // contacts, so the cache taken before this insert is refreshed.
        if (!contactsToAdd.isEmpty()) {
            contactsSyncInteractor.fetchContactsSaved();
        }

        // Before migration the controller persists every saved contact at the end of the run, so
        // new ids are pushed to Room here only after migration.
        if (new OnboardDataSource(context).readHasMigratedToRoom()) {
            List<Long> contactsIds = new ArrayList<>();

            for (ContactEntity contactEntity : contactsToAdd) {

                long id = ContactsHelper.getContactIdByDeviceContactId(context, contactEntity.getDeviceContactId());
                // The local id is looked up by device id. Results of zero or less are treated as
                // not found and left out.
                if (id > 0) {
                    contactsIds.add(id);
                }
            }

            if (!contactsIds.isEmpty()) {
                contactsSyncInteractor.getPersistContacts(contactsIds)
                        .executeComplete(false);
            }
        }

        matchRelations();
        contactsSyncInteractor.logTime("Processed addContacts " + contactsToAdd.size());
    }

    /**
     * Links newly added contacts whose notes read "Canvy Relation" to local relations, then
     * persists into Room the contacts referenced by joints, invitations and extra-info rows. The
     * matching part runs only when there are both new contacts and relations. The persistence part
     * always runs.
     */
    private void matchRelations() {

        RelationInteractor relationInteractor = new RelationInteractor(context);
        ContactDataSource contactDataSource = new ContactDataSource(CanvyApp.getRoomDb());
        ContactRelationJointInteractor contactRelationJointInteractor = new ContactRelationJointInteractor();
        List<Relation> relations = relationInteractor.getLocalRelations();
        List<Long> idsDevicesUpdate = new ArrayList<>();

        if (!contactsToAdd.isEmpty() && !relations.isEmpty()) {
            List<Contact> contactsToMatches = new ArrayList<>();
            for (ContactEntity contact : contactsToAdd) {
                if (shouldAddRelation(contact)) {
                    // The Room contact is found through the local id. New contacts without a Room
                    // row are skipped and neither matched nor cleared of notes.
                    Contact roomContact = contactDataSource.findByContactEntityId(ContactsHelper.getContactIdByDeviceContactId(context, contact.getDeviceContactId()));
                    if (roomContact == null) continue;
                    contactsToMatches.add(roomContact);
                    // Device ids are collected for every marked contact that has a Room row,
                    // whether or not a match is found later. Notes are cleared for all of them.
                    idsDevicesUpdate.add(roomContact.getDeviceContactId());
                }
            }

            RelationAgainstContactJointMatcher relationContactMatcher = new RelationAgainstContactJointMatcher(context);
            List<Pair<Relation, Contact>> matches = relationContactMatcher.findMatches(relations, contactsToMatches);

            if (matches.isEmpty()) {
                // Retries exactly once, with the matcher's minimum score set to 5, when the first
                // pass finds no pairs.
                relationContactMatcher.setMinScore(5);
                matches = relationContactMatcher.findMatches(relations, contactsToMatches);
            }

            for (Pair<Relation, Contact> matchPair : matches) {
                List<ContactRelationJoint> contactRelationJoints = contactRelationJointInteractor.findContactRelationJointByRelationId(matchPair.first.relationId);

                // A relation that already has any joint is left as it is. A new joint is created
                // only for an unlinked relation, so an existing link is never replaced.
                if (contactRelationJoints.isEmpty()) {
                    ContactRelationJoint contactRelationJoint = new ContactRelationJoint();
                    contactRelationJoint.contactId = matchPair.second.getId();
                    contactRelationJoint.lookupKey = matchPair.second.getLookupId();
                    contactRelationJoint.relationId = matchPair.first.relationId;
                    contactRelationJointInteractor.addOrUpdateContactRelationJoint(contactRelationJoint);

                    // if match found then notify the relation monitor listener
	                if (RelationMonitorChangeManager.INSTANCE.isListening()) {
		                RelationMonitorChangeManager.INSTANCE.triggerListener(RelationMonitorChangeListenerImpl.class);
	                }
                }
            }

            // A failure here is only logged, so the Room persistence steps below still run.
            try {
                // delete notes
                DeviceContactsHelper.deleteNotes(context, idsDevicesUpdate);

            } catch (RemoteException | OperationApplicationException e) {
                Log.e(TAG, "matchRelations", e);
            }
        }

        // Holds local contact entity ids from every joint and every invitation. A contact
        // referenced by both is added twice.
        List<Long> JointsIdRelations = new ArrayList<>();

        for (ContactRelationJoint contactRelationJoint : contactRelationJointInteractor.getAll()) {
            JointsIdRelations.add(contactDataSource.loadById(contactRelationJoint.contactId).getContactEntityId());
        }

        List<Invitation> invitations = new InvitationDataSource().getAll();

        for (Invitation invitation : invitations) {
            JointsIdRelations.add(contactDataSource.loadById(invitation.contactId).getContactEntityId());
        }

        if (!JointsIdRelations.isEmpty()) {
            contactsSyncInteractor.getPersistContacts(JointsIdRelations)
                    .executeComplete(false);
        }

        List<Long> contactsIds = new ArrayList<>();
        ContactExtraInfoDataSource contactExtraInfoDataSource = new ContactExtraInfoDataSource(CanvyApp.getRoomDb());
        List<ContactContactEntity> contactIdsForExtraInfoPlace = new ArrayList<>();

        contactIdsForExtraInfoPlace.addAll(contactExtraInfoDataSource.getContactIdsForFriends());
        contactIdsForExtraInfoPlace.addAll(contactExtraInfoDataSource.getContactIdsForInvitations());

        // persist contacts with extra info that were not already persisted above
        for (ContactContactEntity contactContactEntity : contactIdsForExtraInfoPlace) {
            boolean alreadyPersisted = false;
            for (Long id : JointsIdRelations) {
                if (id.longValue() == contactContactEntity.getContactEntityId()) {
                    alreadyPersisted = true;
                    break;
                }
            }
            if (!alreadyPersisted) {
                contactsIds.add(contactContactEntity.getContactEntityId());
            }
        }

        if (!contactsIds.isEmpty()) {
            contactsSyncInteractor.getPersistContacts(contactsIds)
                    .executeComplete(false);
        }

    }

    private boolean shouldAddRelation(ContactEntity contact) {
        // The isEmpty check guards against null notes. The marker must equal the whole notes text,
        // ignoring case.
        return !TextUtils.isEmpty(contact.getNotes()) && contact.getNotes().equalsIgnoreCase("Canvy Relation");
    }


}
