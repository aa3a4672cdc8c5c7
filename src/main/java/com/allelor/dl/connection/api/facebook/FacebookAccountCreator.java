/*
 * Makes sure a Facebook id is linked to a contact in the app's contact store. If any contact
 * already has a Facebook channel with that id, nothing changes. Otherwise, the first contact whose
 * name equals the Facebook name, ignoring case, gets a Facebook channel if it has none, and with
 * no such contact a new contact carrying the channel is created. The full contact list is loaded
 * once for each of the two passes.
 */
package com.allelor.dl.connection.api.facebook;

import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.allelor.bl.exceptions.DAOException;
import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contact.data.entity.builders.ContactBuilder;
import com.allelor.dl.local.contactChannel.dao.ContactChannelHelper;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.contactChannel.entity.builders.ContactChannelBuilder;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;
import com.allelor.pl.features.tiles.model.TileType;
import com.allelor.util.CanvyUtils;
import com.allelor.util.Log;

public class FacebookAccountCreator {
    private static final String TAG = FacebookAccountCreator.class.getSimpleName();
    private final Context context;

    public FacebookAccountCreator(Context context) {
        this.context = context;
    }

    /**
     * Matches either the whole name ignoring case, or every space-separated word of the app name
     * as a substring of the contact name; for example, "John Smith" matches "Smith, John A.", and
     * "Jo" matches "John".
     */
    private static boolean isNameMatched(String nameInApp, String nameFromContacts) {
        // whole names are equal, ignoring case
        if (nameInApp.toLowerCase().equals(nameFromContacts.toLowerCase())) return true;

        // every word of the app name must occur in the contact name
        String[] names = nameInApp.split(" ");
        for (String name : names) {
            if (!nameFromContacts.toLowerCase().contains(name.toLowerCase())) return false;
        }

        return true;
    }

    /**
     * True for any Facebook channel, whatever its id.
     */
    private static boolean hasFacebookAccount(ContactEntity contactEntity) {
        for (ContactChannelEntity account : contactEntity.getContactChannelEntityList()) {
            if (account.getChannelType() == ChannelType.Facebook) return true;
        }
        return false;
    }

    public void createFbAccountIfMissing(String name, String id) throws DAOException, RemoteException, OperationApplicationException {
        // A null or blank id is ignored, so no channel is ever created without an id.
        if (id == null || id.trim().isEmpty()) {
            Log.d(TAG, "createFbAccountIfMissing: attached fb id is empty.");
            return;
        }

        // check if fb account exists
        for (ContactEntity contact : ContactsHelper.getAllContacts(context)) {
            for (ContactChannelEntity account : contact.getContactChannelEntityList()) {
                // Ids are compared ignoring case, and each Facebook channel's data must be
                // non-null.
                if (account.getChannelType() == ChannelType.Facebook && account.getData().equalsIgnoreCase(id))
                    return;
            }
        }

        // This pass uses an exact name comparison ignoring case, not isNameMatched, and stops at
        // the first match whichever branch runs.
        for (ContactEntity contact : ContactsHelper.getAllContacts(context)) {
            if (contact.getName().equalsIgnoreCase(name)) {
                // A matched contact that already has a Facebook channel with another id is left as
                // it is.
                if (!hasFacebookAccount(contact))
                    createFacebookAccountForContact(contact, id, true);
                else
                    Log.d(TAG, "createFbAccountIfMissing: account already existing.");
                return;
            }
        }

        // Reached only when no contact has this id and no name matched.
        createContact(name, id);
    }

    private void createContact(String facebookName, String facebookId) throws RemoteException, OperationApplicationException {
        Log.d(TAG, "createContact: " + facebookName);
        // The new contact is not tied to a device contact: its device id is -1, its lookup key is
        // empty and it is unregistered. Its initials and colour come from the Facebook name.
        ContactEntity contactEntity = new ContactBuilder()
                .setRegistered(false)
                .setDeviceContactId(-1)
                .setLookupKey("")
                .setName(facebookName)
                .setInitials(CanvyUtils.Text.getInitials(facebookName))
                .setColor(CanvyUtils.Colors.stringColor(context, CanvyUtils.Text.getInitials(facebookName)))
                .setTileType(TileType.Large)
                .createContact();

        // With save false the channel is not stored on its own; it is added to the contact and
        // stored with it by insertContacts.
        ContactChannelEntity contactChannelEntity = createFacebookAccountForContact(contactEntity, facebookId, false);
        contactEntity.addContactChannel(contactChannelEntity);

        ContactsHelper.insertContacts(context, contactEntity);

    }

    private ContactChannelEntity createFacebookAccountForContact(ContactEntity contactEntity, String facebookId, boolean save) throws RemoteException, OperationApplicationException {
        Log.d(TAG, "createFacebookAccountForContact: " + contactEntity.toString());
        // The channel holds the Facebook id as its data, uses "com.facebook.orca" as both account
        // and MIME type, and takes its contact id from the entity.
        ContactChannelEntity contactChannelEntity = new ContactChannelBuilder()
                .setContactId(contactEntity.getId())
                .setData(facebookId)
                .setDisplayName(contactEntity.getName())
                .setChannelType(ChannelType.Facebook)
                .setAccountType("com.facebook.orca")
                .setMimeType("com.facebook.orca")
                .createContactAccount();

        // Only the existing-contact path saves here, as the new-contact path stores the channel
        // with its contact.
        if (save) ContactChannelHelper.insertContactAccount(context, contactChannelEntity);

        return contactChannelEntity;
    }
}
