/*
 * Implements the contact repository over the local contact store, using static ContactsHelper
 * calls plus two readers built from the same Context. Methods that return an Observable wrap their
 * query in fromCallable so it runs on subscription. createdDate, existsContact, readContact and
 * readContactChannels query synchronously on the caller's thread. create, update, delete and
 * readAll return Observable.empty, which completes without emitting anything. Entities are mapped
 * into ViewContact, PreviewContact or the algorithm Contact model.
 */
package com.allelor.clean.legacy.repository;

import android.content.Context;

import com.allelor.bl.exceptions.DAOException;
import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.dl.local.contact.data.dao.ContactsReader;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.dao.ContactChannelReader;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;
import com.allelor.entities.algorithm.Contact;
import com.allelor.entities.algorithm.Source;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.contact.PreviewContact;
import com.allelor.entities.contact.ViewContact;
import com.allelor.usecase.contact.ViewContactRepository;
import com.allelor.util.Log;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ContactLegacyDataSource implements ViewContactRepository {

    private final Context context;
    private final ContactsReader reader;
    private final ContactChannelReader contactChannelReader;
    private final String TAG = ContactLegacyDataSource.class.getSimpleName();

    public ContactLegacyDataSource(Context context) {
        this.context = context;
        reader = new ContactsReader(context);
        contactChannelReader = new ContactChannelReader(context);
    }

    @Override
    public Observable<ViewContact> create(ViewContact item) {
        return Observable.empty();
    }

    @Override
    public Observable<ViewContact> read(long key) {
        return Observable.fromCallable(() -> {
            ContactEntity contactEntity = ContactsHelper.getContactByContactId(context, key);
            return new ViewContact(contactEntity.getId(), contactEntity.getName(), contactEntity.getInitials(),
                    contactEntity.getPhotoUri(), contactEntity.getLastEventDate(), contactEntity.isRegistered());
        });
    }

    @Override
    public Observable<ViewContact> delete(ViewContact item) {
        return Observable.empty();
    }

    @Override
    public Observable<ViewContact> update(ViewContact item) {
        return Observable.empty();
    }

    @Override
    public Observable<List<ViewContact>> readAll() {
        return Observable.empty();
    }

    @Override
    public Observable<List<PreviewContact>> readPreviewContacts(int numberOfContacts) {
        // Each preview carries the contact's first stored channel as its type value and data. A
        // contact with a null or empty channel list gets NONE's value and null data.
        return Observable.fromCallable(() -> {
            List<ContactEntity> contactEntities =
                ContactsHelper.getPreviewContacts(context, numberOfContacts);
            List<PreviewContact> previewContacts = new ArrayList<>();
            int channelType;
            String channelData;
            for (ContactEntity contactEntity : contactEntities) {
                if (contactEntity.getContactChannelEntityList() != null &&
                    !contactEntity.getContactChannelEntityList().isEmpty()) {
                    // Index 0 is the preview channel, so the order of the entity's channel list
                    // decides which channel is shown.
                    channelType = contactEntity.getContactChannelEntityList().get(0).getChannelType().getValue();
                    channelData = contactEntity.getContactChannelEntityList().get(0).getData();
                } else {
                    channelType = ChannelType.NONE.getValue();
                    channelData = null;
                }

                previewContacts.add(new PreviewContact(contactEntity.getId(), contactEntity.getName(),
                    contactEntity.getColor(), contactEntity.getPhotoUri(), channelType, channelData, contactEntity.getInitials()));
            }
            return previewContacts;
        });
    }

    @Override
    public Observable<List<PreviewContact>> readPreviewContactsFromDevice(int numberOfContacts) {
        // Uses the same mapping as readPreviewContacts but over device contacts, with one extra
        // rewrite of the channel type value before each preview is built.
        return Observable.fromCallable(() -> {
            List<ContactEntity> contactEntities =
                ContactsHelper.getPreviewContactsFromDevice(context, numberOfContacts);
            List<PreviewContact> previewContacts = new ArrayList<>();
            int channelType;
            String channelData;
            for (ContactEntity contactEntity : contactEntities) {
                if (contactEntity.getContactChannelEntityList() != null &&
                    !contactEntity.getContactChannelEntityList().isEmpty()) {
                    channelType = contactEntity.getContactChannelEntityList().get(0).getChannelType().getValue();
                    channelData = contactEntity.getContactChannelEntityList().get(0).getData();
                } else {
                    channelType = ChannelType.NONE.getValue();
                    channelData = null;
                }

                // A type value of 0 is replaced by Phone's value, and every other value passes
                // through unchanged.
                channelType = channelType == 0? ChannelType.Phone.getValue(): channelType;//TODO make proper default mapping
                previewContacts.add(new PreviewContact(contactEntity.getId(), contactEntity.getName(),
                    contactEntity.getColor(), contactEntity.getPhotoUri(), channelType, channelData, contactEntity.getInitials()));
            }
            return previewContacts;
        });
    }

    @Override
    public Observable<List<PreviewContact>> updateContactsColors(List<PreviewContact> contacts) {
        // Rebuilds each preview from the same seven fields read off the input, giving a new list
        // in input order. No color is computed here, so the output keeps the input colors.
        return Observable.fromCallable(() -> {
            List<PreviewContact> updatedContacts = new ArrayList<>();
            for (PreviewContact contact : contacts) {
                updatedContacts.add(new PreviewContact(contact.getId(), contact.getName(),
                        contact.getColor(), contact.getPhotoUrl(), contact.getChannelType(),
                        contact.getChannelData(), contact.getInitials()));
            }
            return updatedContacts;

        });
    }

    @Override
    public Observable<List<Long>> readRecentlyUpdatedContactIds() {
        return Observable.fromCallable(() -> ContactsHelper.getLatestUpdatedContactIds(context, 6000));
    }

    @Override
    public long createdDate(long contactId) {
        return ContactsHelper.getCreatedDate(context, contactId);
    }

    @Override
    public boolean existsContact(long contactId) {
        return reader.existsContact(contactId);
    }

    /**
     * Logs and returns null when the reader throws DAOException, so callers must handle a null
     * Contact.
     */
    @Override
    public Contact readContact(long contactId) {
        com.allelor.entities.algorithm.Contact contact = null;
        ContactEntity entityContact = null;
        try {
            entityContact = reader.getContactByContactId(contactId, false);
        } catch (DAOException e) {
            Log.e(TAG, "readContact", e);
            return null;
        }
        // The first constructor argument is fixed at 0 and the entity id is passed further along.
        // Source is CONTACTS when the entity is registered and CALLS otherwise.
        contact = new com.allelor.entities.algorithm.Contact(0L,
                entityContact.getName(), entityContact.getPhotoUri(),
                entityContact.getUpdatedDate(), entityContact.getCreatedDate(),
                entityContact.getLookupKey(), entityContact.getDeviceContactId(),
                entityContact.getId(),
                entityContact.isRegistered()? Source.CONTACTS: Source.CALLS);
        return contact;
    }

    @Override
    public List<Channel> readContactChannels(long contactId) {

        try {
            // On DAOException the error is logged and a new empty ArrayList is returned, so the
            // failure case yields an empty list rather than null.
            return contactChannelReader.getBasicChannelsForContactId(contactId);
        } catch (DAOException e) {
            Log.e(ContactLegacyDataSource.class.getSimpleName(), "readContactChannels", e);
        }

        return new ArrayList<>();
    }
}
