/*
 * Static entry points for contact data. Each call creates a short-lived ContactsReader,
 * ContactsCreator, ContactsDeleter or ContactsUpdater and delegates to it. Most read methods
 * swallow DAOException and return an empty list or 0, while write methods pass RemoteException and
 * OperationApplicationException on. It also builds preview lists of contacts, works out which
 * columns differ between two contacts for an update operation, and zeroes channel interaction
 * counters before saving them through ContactChannelHelper.
 */
package com.allelor.dl.local.contact.data.dao;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.graphics.Color;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.allelor.bl.contacts.algorithm.process.Algorithm;
import com.allelor.bl.contacts.algorithm.process.AlgorithmFactory;
import com.allelor.bl.exceptions.DAOException;
import com.allelor.bl.exceptions.ModelException;
import com.allelor.dl.local.base.ContentHelper;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contact.data.entity.builders.ContactBuilder;
import com.allelor.dl.local.contactChannel.dao.ContactChannelHelper;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;
import com.allelor.dl.local.device.contacts.data.dao.DeviceContactsHelper;
import com.allelor.dl.local.device.contacts.data.entity.DeviceContactEntity;
import com.allelor.dl.local.provider.CanvyContracts;
import com.allelor.util.CanvyUtils;
import com.allelor.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ContactsHelper extends ContentHelper {

    private static final String TAG = "ContactsHelper";

    /**
     * Returns an immutable empty list on a DAOException, so callers cannot tell a failed read from
     * having no contacts.
     */
    public static List<ContactEntity> getAllContacts(Context context) {
        ContactsReader reader = new ContactsReader(context);
        try {
            return reader.getAllContacts();
        } catch (DAOException e) {
            return Collections.emptyList();
        }
    }

    /**
     * Reads every stored contact, runs the complete algorithm over them, and builds the preview
     * from the algorithm's resulting contact list. A read failure gives an immutable empty list.
     */
    public static List<ContactEntity> getPreviewContacts(Context context, int size) {
        ContactsReader reader = new ContactsReader(context);
        try {
            Algorithm algorithm = AlgorithmFactory.create(context, reader.getAllContacts(), AlgorithmFactory.AlgorithmCreateType.ALGORITHM_COMPLETE);
            algorithm.process();
            return getFormattedPreviewContactEntities(algorithm.getContacts(), size);
        } catch (DAOException e) {
            return Collections.emptyList();
        }
    }

    /**
     * Asks DeviceContactsHelper for the latest 20 device contacts and maps each one to a
     * ContactEntity. Unlike the other readers, a failure here is logged and a mutable empty list
     * is returned.
     */
    public static List<ContactEntity> getPreviewContactsFromDevice(Context context, int size) {
        try {
            List<ContactEntity> contactEntityToOrder = new ArrayList<>();
            for (DeviceContactEntity deviceContactEntity : DeviceContactsHelper.getLatestContacts(context, 20)) {
                contactEntityToOrder.add(ContactsMapper.fromDeviceContact(context, deviceContactEntity));
            }
            return getFormattedPreviewContactEntities(contactEntityToOrder, size);
        } catch (DAOException e) {
            Log.e(TAG, "getPreviewContactsFromDevice", e);
            return new ArrayList<>();
        }
    }

    /**
     * Picks up to size contacts and gives them fresh ids 1, 2, 3 and so on, in this order: the
     * first contact with a photo, the first without one, further photo-less contacts, then any
     * that remain. The ids of the input entities are overwritten in place. Example with size 4 and
     * input A(photo), B, C(photo), D, E: A gets 1, B gets 2, D gets 3, E gets 4, and C is left
     * out.
     */
    private static List<ContactEntity> getFormattedPreviewContactEntities(List<ContactEntity> contactEntitiesList, int size) {
        List<ContactEntity> auxList = new ArrayList<>();
        for (ContactEntity actualContactEntity : contactEntitiesList) {
            if (!TextUtils.isEmpty(actualContactEntity.getPhotoUri())) {
                actualContactEntity.setId(auxList.size() + 1);
                auxList.add(actualContactEntity);
                // Only one contact with a photo is taken here, so it leads the list.
                break;
            }
        }
        boolean contactWithoutPhotoPresent = false;
        for (ContactEntity actualContactEntity : contactEntitiesList) {
            if (TextUtils.isEmpty(actualContactEntity.getPhotoUri())) {
                contactWithoutPhotoPresent = true;
                actualContactEntity.setId(auxList.size() + 1);
                auxList.add(actualContactEntity);
                break;
            }
        }
        // contains uses equals to skip the photo-less contact already added by the previous loop.
        for (ContactEntity actualContactEntity : contactEntitiesList) {
            if (TextUtils.isEmpty(actualContactEntity.getPhotoUri()) &&
                    !auxList.contains(actualContactEntity)) {
                actualContactEntity.setId(auxList.size() + 1);
                auxList.add(actualContactEntity);
                if (auxList.size() == size) {
                    break;
                }
            }
        }

        // Fills the remaining slots with contacts the earlier loops skipped. At this point those
        // can only be contacts with a photo other than the first one.
        if (auxList.size() < size &&
                contactEntitiesList.size() > auxList.size()) {
            for (ContactEntity actualContactEntity : contactEntitiesList) {
                if (!auxList.contains(actualContactEntity)) {
                    actualContactEntity.setId(auxList.size() + 1);
                    auxList.add(actualContactEntity);
                    if (auxList.size() == size) {
                        break;
                    }
                }
            }
        }
        // An empty input gets a placeholder named "N/A" in red with id 0. It is added to the
        // caller's list itself, so the fallback below has a first element.
        if (contactEntitiesList.isEmpty()) {
            contactEntitiesList.add(new ContactBuilder().setName("N/A").setColor(Color.RED).setId(0).createContact());
        }
        // Replaces the result whenever the input is shorter than size or holds no contact without
        // a photo. In that case it returns exactly four entries, whatever size is: the first input
        // contact itself, followed by three photo-less copies of it with ids 2, 3 and 4. Example:
        // input A(photo), C(photo) with size 4 gives A with id 1 and three copies of A without a
        // photo.
        if (contactEntitiesList.size() < size || !contactWithoutPhotoPresent) {
            List<ContactEntity> auxList2 = new ArrayList<>();
            auxList2.add(contactEntitiesList.get(0));
            ContactEntity copy = duplicatePreviewContact(contactEntitiesList.get(0));
            copy.setPhotoUri(null);
            copy.setId(auxList2.size() + 1);
            // Each entry is duplicated from copy after its id is bumped, so every added entry is a
            // separate object with its own id.
            auxList2.add(duplicatePreviewContact(copy));
            copy.setId(auxList2.size() + 1);
            auxList2.add(duplicatePreviewContact(copy));
            copy.setId(auxList2.size() + 1);
            auxList2.add(duplicatePreviewContact(copy));
            auxList.clear();
            auxList.addAll(auxList2);
        }
        return auxList;
    }

    /**
     * Copies only the initials, name, photo URI, color and id; no other fields of the source are
     * carried over.
     */
    private static ContactEntity duplicatePreviewContact(ContactEntity contactEntity) {
        ContactEntity copy = new ContactBuilder()
                .setInitials(contactEntity.getInitials())
                .setName(contactEntity.getName())
                .setPhotoUri(contactEntity.getPhotoUri())
                .setColor(contactEntity.getColor())
                .setId(contactEntity.getId())
                .createContact();

        // Both entities share the same list and channel objects, so resetting interactions on one
        // also changes the other.
        copy.setContactChannelEntityList(contactEntity.getContactChannelEntityList());//Copy the reference, no need to clone all the contents inside of it
        return copy;
    }

    public static List<ContactEntity> getUnregisteredContactsWithChannelType(Context context, ChannelType channelType) {
        ContactsReader reader = new ContactsReader(context);
        try {
            return reader.getUnregisteredContactsWithChannelType(channelType);
        } catch (DAOException e) {
            return Collections.emptyList();
        }
    }

    public static List<Long> getAllDeviceContactIds(Context context) {
        ContactsReader reader = new ContactsReader(context);
        try {
            return reader.getAllDeviceContactIds();
        } catch (DAOException e) {
            return Collections.emptyList();
        }
    }

    /**
     * Logs the error and returns 0 on a DAOException; the next two lookups use the same 0 for
     * failure.
     */
    public static long getDeviceContactId(Context context, long contactId) {
        ContactsReader reader = new ContactsReader(context);
        try {
            return reader.getDeviceContactId(contactId);
        } catch (DAOException e) {
            Log.e(TAG, "getDeviceContactId", e);
            return 0L;
        }
    }

    public static long getContactIdByDeviceContactId(Context context, long deviceContactId) {
        ContactsReader reader = new ContactsReader(context);
        try {
            return reader.getContactIdByDeviceContactId(deviceContactId);
        } catch (DAOException e) {
            Log.e(TAG, "getContactIdByDeviceContactId", e);
            return 0L;
        }
    }

    public static long getCreatedDate(Context context, long contactId) {
        ContactsReader reader = new ContactsReader(context);
        try {
            return reader.getCreatedDate(contactId);
        } catch (DAOException e) {
            Log.e(TAG, "getCreatedDate", e);
            return 0L;
        }
    }

    /**
     * Unlike the list readers, these two single-contact lookups pass DAOException on to the
     * caller.
     */
    public static ContactEntity getContactByDeviceContactId(Context context, long deviceContactId) throws DAOException {
        return new ContactsReader(context).getContactByDeviceContactId(deviceContactId);
    }

    public static ContactEntity getContactByContactId(Context context, long contactId) throws DAOException {
        return new ContactsReader(context).getContactByContactId(contactId, true);
    }

    public static void insertContacts(Context context, List<ContactEntity> contactEntities) throws RemoteException, OperationApplicationException {
        new ContactsCreator(context).insertContacts(contactEntities);
    }

    /**
     * Wraps the single entity in a fixed-size list. The entity is logged only after the batch has
     * been applied, so an insert that throws is not logged.
     */
    public static void insertContacts(Context context, ContactEntity contactEntity) throws RemoteException, OperationApplicationException {
        insertContacts(context, Arrays.asList(contactEntity));
        Log.d(TAG, "addContact: " + contactEntity.toString());
    }

    public static void deleteContacts(Context context, List<ContactEntity> contactEntities) throws RemoteException, OperationApplicationException {
        new ContactsDeleter(context).deleteContacts(contactEntities);
    }

    /**
     * Applies any prepared batch, such as operations from getUpdateOperation, in one call under
     * the provider authority.
     */
    public static void applyOperations(Context context, ArrayList<ContentProviderOperation> operations) throws RemoteException, OperationApplicationException {
        context.getContentResolver().applyBatch("com.allelor.provider", operations);
    }

    /**
     * Targets a single row by appending the id to the Contacts URI, so id 7 gives the content URI
     * followed by /7. Every entry from values is copied into the operation.
     */
    public static ContentProviderOperation getUpdateOperation(long contactId, ContentValues values) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(Uri.withAppendedPath(CanvyContracts.Contacts.CONTENT_URI, Long.toString(contactId)));
        addValuesToOperationBuilder(values, builder);
        return builder.build();
    }

    /**
     * Puts in only the columns that differ, taking each new value from the first argument,
     * localContact; if nothing differs, the result is empty. A name change also writes initials
     * recomputed from that contact's name. Text fields are compared with
     * CanvyUtils.Text.equalsIgnoreCase, and numbers and flags with !=.
     */
    public static ContentValues getUpdateValues(ContactEntity localContact, ContactEntity deviceContact) {
        ContentValues values = new ContentValues();

        if (deviceContact.getDeviceContactId() != localContact.getDeviceContactId()) {
            values.put("device_contact_id", localContact.getDeviceContactId());
        }

        if (!CanvyUtils.Text.equalsIgnoreCase(deviceContact.getLookupKey(), localContact.getLookupKey())) {
            values.put("lookup_key", localContact.getLookupKey());
        }

        if (!CanvyUtils.Text.equalsIgnoreCase(deviceContact.getName(), localContact.getName())) {
            values.put("name", localContact.getName());
            values.put("initials", getContactInitials(localContact));
        }

        if (!CanvyUtils.Text.equalsIgnoreCase(deviceContact.getPhotoUri(), localContact.getPhotoUri())) {
            values.put("photo_uri", localContact.getPhotoUri());
        }

        if (deviceContact.getCreatedDate() != localContact.getCreatedDate()) {
            values.put("created_date", localContact.getCreatedDate());
        }

        if (deviceContact.getUpdatedDate() != localContact.getUpdatedDate()) {
            values.put("updated_date", localContact.getUpdatedDate());
        }

        if (deviceContact.isRestricted() != localContact.isRestricted()) {
            values.put("restricted", localContact.isRestricted());
        }

        if (deviceContact.isRegistered() != localContact.isRegistered()) {
            values.put("registered", localContact.isRegistered());
        }

        if (deviceContact.getDeleted() != localContact.getDeleted()) {
            values.put("deleted", localContact.getDeleted());
        }

        return values;
    }

    public static void updatePhotoUri(Context context, long contactId, String photoUri) throws RemoteException, OperationApplicationException {
        new ContactsUpdater(context).updatePhotoUri(contactId, photoUri);
    }

    public static void updateContact(Context context, DeviceContactEntity deviceContactEntity) throws RemoteException, OperationApplicationException, DAOException {
        new ContactsUpdater(context).updateContact(deviceContactEntity);
    }

    public static void updateContacts(Context context, List<ContactEntity> contactEntities) throws RemoteException, OperationApplicationException {
        new ContactsUpdater(context).updateContacts(contactEntities);
    }

    /**
     * First zeroes the counters on every channel of every contact in memory. It then gathers those
     * same channel objects into one list and saves them with a single
     * ContactChannelHelper.updateInteractionInfo call. The order matters, because the saved values
     * come from the objects that were already reset.
     */
    public static void resetInteractionsForContacts(Context context, List<ContactEntity> contactEntities) throws RemoteException, OperationApplicationException {
        Stream.of(contactEntities).forEach(ContactsHelper::resetInteractionsForContact);
        List<ContactChannelEntity> contactChannelEntities = new ArrayList<>();
        Stream.of(contactEntities).forEach(c -> Stream.of(c.getContactChannelEntityList()).forEach(cc -> contactChannelEntities.add(cc)));
        ContactChannelHelper.updateInteractionInfo(context, contactChannelEntities);
    }

    /**
     * Changes only the in-memory entities; nothing is written until the caller saves the channels.
     */
    public static void resetInteractionsForContact(ContactEntity contactEntity) {
        Stream.of(contactEntity.getContactChannelEntityList()).forEach(ContactsHelper::resetInteractionForContactAccount);
    }

    private static void resetInteractionForContactAccount(ContactChannelEntity contactChannelEntity) {
        contactChannelEntity.setInteractionsIn(0);
        contactChannelEntity.setInteractionsOut(0);
        contactChannelEntity.setInteractionLevel(0);
        contactChannelEntity.setPositionLevel(0);
        contactChannelEntity.setLastEventDate(0);
        contactChannelEntity.setInteractionsNew(0);
    }

    /**
     * Interns the computed initials. With calculateInitials false, it skips CanvyUtils entirely
     * and returns an empty string.
     */
    public static String getContactInitials(String contactName, boolean calculateInitials) {
        return calculateInitials ? CanvyUtils.Text.getInitials(contactName).intern() : "";
    }

    public static String getContactInitials(ContactEntity contactEntity) {
        return getContactInitials(contactEntity.getName(), true);
    }

    /**
     * These two pass DAOException, and for the first also ModelException, on to the caller; the
     * limit goes to ContactsReader unchanged.
     */
    public static List<Long> getLatestUpdatedContactIds(Context context, int limit) throws ModelException, DAOException {
        return new ContactsReader(context).getLatestUpdatedContactIds(limit);
    }

    public static int getTotalOfContacts(Context context) throws DAOException {
        return new ContactsReader(context).getTotalOfContacts();
    }
}
