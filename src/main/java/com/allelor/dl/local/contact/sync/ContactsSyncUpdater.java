/*
 * Brings saved contacts up to date when the device copy of a contact has a newer updated date. The
 * constructor does all the matching: for each such contact it queues content-provider update,
 * insert and delete operations for the contact row and its channels. It also records saved
 * unregistered contacts to remove, device notes to clear, ids to persist and contacts carrying the
 * relation marker note. syncWithDb then applies that batch and runs the Room persist and delete
 * use cases when the migration flag is set. Last, it links the marked contacts to local relations,
 * so it must be called after construction, on the same instance.
 */
package com.allelor.dl.local.contact.sync;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.allelor.bl.match.RelationAgainstContactJointMatcher;
import com.allelor.data.algorithm.contact.ContactDataSource;
import com.allelor.dl.interactor.ContactRelationJointInteractor;
import com.allelor.dl.interactor.RelationInteractor;
import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.dao.ContactChannelHelper;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;
import com.allelor.dl.local.device.contacts.data.dao.DeviceContactsHelper;
import com.allelor.dl.repos.monitor.RelationMonitorChangeListenerImpl;
import com.allelor.dl.repos.monitor.RelationMonitorChangeManager;
import com.allelor.entities.algorithm.Contact;
import com.allelor.entities.friend.ContactRelationJoint;
import com.allelor.entities.relations.Relation;
import com.allelor.pl.contacts.filters.criteria.FilterCriteria;
import com.allelor.pl.features.onboarding.contacts.repo.OnboardDataSource;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.util.CanvyUtils;
import com.allelor.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Both phases share the instance lists, which are filled in the constructor and never cleared, so
 * each instance serves one sync pass.
 */
class ContactsSyncUpdater extends ContactsSyncAbstractAction {

  /**
   * contactsToDelete holds saved unregistered contacts absorbed by an updated device contact;
   * contactsToUpdateRelations holds updated device contacts whose notes carry the relation marker.
   */
  private List<ContactEntity> contactsToDelete, contactsToUpdateRelations;
  /**
   * contactIdsSync collects saved contact ids for the persist use case; notesToDelete holds device
   * contact ids whose notes are cleared after the batch.
   */
  private List<Long> contactIdsSync = new ArrayList<>();    private List<Long> notesToDelete;

  private static final String TAG = "ContactsSyncUpdater";

  /**
   * Every contact and channel change is queued here and applied in a single applyOperations call.
   */
  private ArrayList<ContentProviderOperation> operations;

  ContactsSyncUpdater(Context context, ContactsSyncInteractor contactsSyncInteractor,
                      boolean matchAndSyncUnregistered, boolean syncRegistered) {
    super(context, contactsSyncInteractor);
    setup(matchAndSyncUnregistered, syncRegistered);
  }

  private void setup(boolean matchAndSyncUnregistered, boolean syncRegistered) {
    contactsToDelete = new ArrayList<>();
    contactsToUpdateRelations = new ArrayList<>();
    // Reassigned even though the field initializer already created a list, so setup leaves every
    // collection empty before filling them.
    contactIdsSync = new ArrayList<>();
    notesToDelete = new ArrayList<>();
    operations = new ArrayList<>();
    // Must run after the lists above exist, because it appends to all of them.
    contactsToUpdate(matchAndSyncUnregistered, syncRegistered);
    contactsSyncInteractor.logTime("Processed contactsToUpdate " + operations.size() + " " + contactsToDelete.size());
  }

  /*************** Method for finding updated and merged contacts ***************/

  private void contactsToUpdate(boolean matchAndSyncUnregistered, boolean syncRegistered) {
    FilterCriteria filterCriteria = contactsSyncInteractor.getFilterCriteria();
    for (ContactEntity deviceContact : contactsSyncInteractor.getContactsInDevice()) {
      ContactEntity dbContact = getOutOfSyncSavedContact(deviceContact);
      // Skips device contacts with no saved match and those whose saved copy is not older.
      if (dbContact == null) continue;
      // The saved id and created date are carried over so the queued operations and later lookups
      // target the existing row.
      deviceContact.setId(dbContact.getId());
      deviceContact.setCreatedDate(dbContact.getCreatedDate());
      // Only the copy made in getOutOfSyncSavedContact gets the -1 date, not the entry in the
      // saved hash.
      if (deviceContact.getUpdatedDate() != dbContact.getUpdatedDate()) {
        dbContact.setUpdatedDate(-1L);
      }
      contactsSyncInteractor.manageUpdatedAndMergedData(deviceContact);
      manageFacebookData(deviceContact, dbContact);
      prepareUpdate(deviceContact, dbContact);
      // First matching branch wins: unregistered contacts when matchAndSyncUnregistered is set,
      // registered ones when syncRegistered is set, otherwise unregistered ones that pass the
      // filter criteria. With both flags false, a registered contact is never queued for
      // persisting.
      if (matchAndSyncUnregistered && !dbContact.isRegistered()) {
        contactIdsSync.add(deviceContact.getId());
      } else if (syncRegistered && dbContact.isRegistered()) {
        contactIdsSync.add(deviceContact.getId());
      } else if (!dbContact.isRegistered() && filterCriteria.passes(deviceContact.getId())) {
        contactIdsSync.add(deviceContact.getId());
      }
    }
  }

  @Nullable
  private ContactEntity getOutOfSyncSavedContact(ContactEntity deviceContact) {
    // Looks up by device contact id first, then falls back to an unregistered contact found by
    // phone number or notes.
    ContactEntity dbContact = contactsSyncInteractor.getContactsSavedHash().get(deviceContact.getDeviceContactId());
    if (dbContact == null) { // Fall back to the saved unregistered contacts
      dbContact = getSavedUnregisteredContact(deviceContact);
    }
    // Equal dates return null, so unchanged contacts produce no work; a saved date of 100 and a
    // device date of 200 returns a copy.
    if (dbContact != null && dbContact.getUpdatedDate() < deviceContact.getUpdatedDate()) {
      return new ContactEntity(dbContact);
    }
    return null;
  }

  // To manage Facebook accounts, we need to copy its saved contact channel and approach based on registered status
  private void manageFacebookData(ContactEntity deviceContact, ContactEntity dbContact) {
    // Saved Facebook channels are copied onto the device contact before the channel diff runs, so
    // they are matched rather than queued for deletion.
    for (ContactChannelEntity savedContactChannel : dbContact.getContactChannelEntityList()) {
      if (savedContactChannel.getChannelType() == ChannelType.Facebook) {
        ContactChannelHelper.copyAndAddFacebookAccountData(deviceContact, savedContactChannel);
      }
    }
    // The device contact's notes are the key into the unregistered Facebook hash.
    ContactEntity savedUnregisteredFacebookContact = getSavedUnregisteredFacebookContact(deviceContact);
    ContactChannelEntity savedFacebookContactChannel = null;
    if (savedUnregisteredFacebookContact != null) {
      for (ContactChannelEntity savedContactChannel : savedUnregisteredFacebookContact.getContactChannelEntityList()) {
        if (savedContactChannel.getChannelType() == ChannelType.Facebook) {
          savedFacebookContactChannel = savedContactChannel;
          break;
        }
      }
      // The saved Facebook account is added only if the device contact has no Facebook channel
      // with the same data, compared ignoring case.
      if (savedFacebookContactChannel != null) {
        boolean fbAccountFound = false;
        for (ContactChannelEntity deviceContactChannel : deviceContact.getContactChannelEntityList()) {
          if (deviceContactChannel.getChannelType() == ChannelType.Facebook) {
            if (deviceContactChannel.getData().equalsIgnoreCase(savedFacebookContactChannel.getData())) {
              fbAccountFound = true;
              break;
            }
          }
        }
        if (!fbAccountFound) {
          ContactChannelHelper.copyAndAddFacebookAccountData(deviceContact, savedFacebookContactChannel);
        }
        // Notes are cleared only when the saved match is unregistered; the id used is the device
        // contact id.
        if (!dbContact.isRegistered()) {
          notesToDelete.add(deviceContact.getDeviceContactId());
        }
      }
    }
  }

  private void prepareUpdate(ContactEntity deviceContact, ContactEntity dbContact) {
    addDbOperations(deviceContact, dbContact);
    // An unregistered record matched by phone, SMS or notes is deleted unless it is the same row
    // that is being updated, as happens when dbContact itself came from the fallback lookup.
    ContactEntity contactToDelete = getSavedUnregisteredContact(deviceContact);
    if (contactToDelete != null) {
      if (dbContact.getId() != contactToDelete.getId()) {
        contactsToDelete.add(contactToDelete);
      }
    }
  }

  /*************** Methods for contact merge and update work. ***************/

  private void addDbOperations(ContactEntity deviceContact, ContactEntity dbContact) {
    addContactDbOperations(deviceContact, dbContact);
    addContactChannelsDbOperations(deviceContact, dbContact);
  }

  private void addContactDbOperations(ContactEntity deviceContact, ContactEntity dbContact) {
    ContentValues values = ContactsHelper.getUpdateValues(deviceContact, dbContact);
    // An empty set of values means nothing changed, so no update is queued.
    if (values.size() > 0) {
      operations.add(ContactsHelper.getUpdateOperation(dbContact.getId(), values));
    }
    // Marked contacts are kept so matchRelations can link them after the batch has been applied.
    if (shouldAddRelation(deviceContact)) {
      contactsToUpdateRelations.add(deviceContact);
    }
  }

  private void addContactChannelsDbOperations(ContactEntity deviceContact, ContactEntity dbContact) {

    // Works on a new list so removals leave dbContact's own channel list untouched; whatever is
    // left after the loop is deleted.
    List<ContactChannelEntity> viaContactChannels = Stream.of(dbContact.getContactChannelEntityList())
        .collect(Collectors.toList());

    for(ContactChannelEntity deviceContactChannel : deviceContact.getContactChannelEntityList()) {
      // Each device channel is pointed at the saved contact id so inserted rows belong to the
      // existing contact.
      deviceContactChannel.setContactId(dbContact.getId());
      ContactChannelEntity dbContactChannel = null;
      // The first matching saved channel wins and is removed below. Two identical device channels
      // therefore cause one update and one insert.
      for(ContactChannelEntity viaContactChannel : viaContactChannels) {
        if (matchChannels(deviceContactChannel, viaContactChannel)) {
          dbContactChannel = viaContactChannel;
          break;
        }
      }
      if (dbContactChannel != null) {
        viaContactChannels.remove(dbContactChannel);
        ContentValues values = ContactChannelHelper.getUpdateValues(deviceContactChannel, dbContactChannel);
        if (values.size() > 0) {
          operations.add(ContactChannelHelper.getUpdateOperation(dbContactChannel.getId(), values));
        }
      } else {
        ContentValues values = ContactChannelHelper.getAllValues(deviceContactChannel);
        if (values.size() > 0) {
          operations.add(ContactChannelHelper.getInsertOperation(values));
        }
      }
    }
    // Saved channels no device channel matched get delete operations, queued after the updates and
    // inserts.
    operations.addAll(Stream.of(viaContactChannels)
        .map(contactChannelEntity -> ContactChannelHelper.getDeleteOperation(contactChannelEntity.getId()))
        .collect(Collectors.toList()));
  }

  private boolean matchChannels(ContactChannelEntity newChannel, ContactChannelEntity oldChannel) {
    // If any one of the mapping fails, then this is not same channel for update, but add or
    // delete depending on the position.
    if (newChannel.getChannelType() != oldChannel.getChannelType()) {
      return false;
    }
    if (!newChannel.getMimeType().equalsIgnoreCase(oldChannel.getMimeType())) {
      return false;
    }
    if (newChannel.getData() != null) {
      return newChannel.getData().equalsIgnoreCase(oldChannel.getData());
    } else {
      return oldChannel.getData() == null;
    }
  }

  /*************** Methods for unregistered contacts to contact merge. ***************/

  @Nullable
  private ContactEntity getSavedUnregisteredContact(ContactEntity deviceContact) {
    // Only Phone and SMS channels are checked, with spaces removed from the number; the first
    // number found in the unknown-number hash decides.
    for (ContactChannelEntity deviceContactChannel : deviceContact.getContactChannelEntityList()) {
      if (deviceContactChannel.getChannelType() == ChannelType.Phone || deviceContactChannel.getChannelType() == ChannelType.SMS) {
        if (contactsSyncInteractor.getContactsSavedUnknownNumberHash().get(CanvyUtils.Text.noSpaceText(deviceContactChannel.getData())) != null)
          return contactsSyncInteractor.getContactsSavedUnknownNumberHash().get(CanvyUtils.Text.noSpaceText(deviceContactChannel.getData()));
      }
    }
    // With no number hit, the notes-based Facebook lookup is the last chance.
    return getSavedUnregisteredFacebookContact(deviceContact);
  }

  @Nullable
  private ContactEntity getSavedUnregisteredFacebookContact(ContactEntity deviceContact) {
    // Empty or null notes never hit the hash.
    if (!TextUtils.isEmpty(deviceContact.getNotes()))
      return contactsSyncInteractor.getContactsSavedUnregisteredFacebookHash().get(deviceContact.getNotes());
    return null;
  }

  /*************** Work happens here ***************/

  @Override
  void syncWithDb() throws RemoteException, OperationApplicationException {
    // Skips the provider call when no operations were queued.
    if (operations.size() > 0) {
      ContactsHelper.applyOperations(context, operations);
    }

    // Persisting runs only after the Room migration flag is set and there are ids to persist.
    if (new OnboardDataSource(context).readHasMigratedToRoom() && !contactIdsSync.isEmpty()) {
      contactsSyncInteractor.getPersistContacts(contactIdsSync).executeComplete(false);
    }

    // The id list is built even when nothing is deleted, and the delete use case then receives an
    // empty list.
    List<Long> contactsToDeleteIds = new ArrayList<>();
    if (contactsToDelete.size() > 0) {
      for (ContactEntity contactEntity : contactsToDelete) {
        contactsToDeleteIds.add(contactEntity.getId());
      }
      ContactsHelper.deleteContacts(context, contactsToDelete);
    }

    if (new OnboardDataSource(context).readHasMigratedToRoom()) {
      contactsSyncInteractor.getDeleteContactsUsecase().execute(contactsToDeleteIds);
    }

    if (notesToDelete.size() > 0) {
      DeviceContactsHelper.deleteNotes(context, notesToDelete);
    }
    // Runs after the batch is applied because it reads the updated contacts back from Room by id.
    matchRelations();
    contactsSyncInteractor.logTime("Processed updateContacts " + operations.size() + " " + contactsToDelete.size());
  }

  /*************** New , update contacts after updation will find relation match ***************/

  private void matchRelations() {

    RelationInteractor relationInteractor = new RelationInteractor(context);
    ContactDataSource contactDataSource = new ContactDataSource(CanvyApp.getRoomDb());
    ContactRelationJointInteractor contactRelationJointInteractor = new ContactRelationJointInteractor();
    List<Relation> relations = relationInteractor.getLocalRelations();
    List<Long> deviceContactIds = new ArrayList<>();

    // Does nothing when no marked contacts were found or there are no local relations.
    if (!contactsToUpdateRelations.isEmpty() && !relations.isEmpty()) {

      List<Contact> contacts = new ArrayList<>();
      for (ContactEntity contactEntity : contactsToUpdateRelations) {
        if (shouldAddRelation(contactEntity)) {
          Contact contact = contactDataSource.findByContactEntityId(contactEntity.getId());
          // Contacts not yet in Room are skipped, and their marker notes are kept for a later
          // pass.
          if (contact == null) continue;
          contacts.add(contact);
          deviceContactIds.add(contact.getDeviceContactId());
        }
      }

      RelationAgainstContactJointMatcher relationAgainstContactJointMatcher =
          new RelationAgainstContactJointMatcher(context);

      List<Pair<Relation, Contact>> relationAgainstContactList =
          relationAgainstContactJointMatcher.findMatches(relations, contacts);

      // When the first pass finds no pairs, the match runs again with the minimum score set to 5.
      if (relationAgainstContactList.isEmpty()) {
        relationAgainstContactJointMatcher.setMinScore(5);
        relationAgainstContactList = relationAgainstContactJointMatcher.findMatches(relations, contacts);
      }

      for (Pair<Relation, Contact> relationContactPair : relationAgainstContactList) {
        List<ContactRelationJoint> contactRelationJoints = contactRelationJointInteractor.
            findContactRelationJointByRelationId(relationContactPair.first.relationId);

        // A joint is created only for relations that have no joint yet; existing links are never
        // replaced.
        if (contactRelationJoints.isEmpty()) {
          ContactRelationJoint contactRelationJoint = new ContactRelationJoint();
          contactRelationJoint.contactId = relationContactPair.second.getId();
          contactRelationJoint.lookupKey = relationContactPair.second.getLookupId();
          contactRelationJoint.relationId = relationContactPair.first.relationId;
          contactRelationJointInteractor.addOrUpdateContactRelationJoint(contactRelationJoint);

          // The monitor listener is notified once for each joint created, and only while the
          // manager is listening.
          if (RelationMonitorChangeManager.INSTANCE.isListening()) {
            // trigger single listener
            RelationMonitorChangeManager.INSTANCE.triggerListener(RelationMonitorChangeListenerImpl.class);
          }
        }
      }

      // Clears the marker notes of every marked contact found in Room, matched or not. A failure is logged and
      // not rethrown, so the sync still completes.
      try {
        if (deviceContactIds.size() > 0) {
          DeviceContactsHelper.deleteNotes(context, deviceContactIds);
        }
      } catch (RemoteException | OperationApplicationException e) {
        Log.e(TAG, "matchRelations", e);
      }

    }
  }

  /**
   * The marker note must equal "Canvy Relation", compared ignoring case; other notes never
   * qualify.
   */
  private boolean shouldAddRelation(ContactEntity contactEntity) {
    return !TextUtils.isEmpty(contactEntity.getNotes())
        && contactEntity.getNotes().equalsIgnoreCase("Canvy Relation");
  }

}
