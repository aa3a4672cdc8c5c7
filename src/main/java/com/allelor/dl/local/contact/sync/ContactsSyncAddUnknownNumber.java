package com.allelor.dl.local.contact.sync;

import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.dl.local.contact.data.dao.ContactsMapper;
import com.allelor.dl.local.contact.data.dao.ContactsReader;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;
import com.allelor.dl.local.device.calls.data.entity.DeviceCallEntity;
import com.allelor.dl.local.device.sms.data.entity.DeviceSmsEntity;
import com.allelor.pl.contacts.AppsMatcher;
import com.allelor.pl.contacts.filters.criteria.FilterCriteria;
import com.allelor.pl.features.onboarding.contacts.repo.OnboardDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Counterpart of ContactsSyncDeleteUnknownNumber: every number called or texted since the last
 * sync that matches no saved Phone or SMS channel becomes an unregistered contact.
 */
class ContactsSyncAddUnknownNumber extends ContactsSyncAbstractAction {

    private final List<ContactEntity> toAdd = new ArrayList<>();

    ContactsSyncAddUnknownNumber(Context context, ContactsSyncInteractor contactsSyncInteractor) {
        super(context, contactsSyncInteractor);
        for (DeviceCallEntity call : contactsSyncInteractor.getDistinctCalls()) {
            addIfUnknown(call.getNumber(), call.isRestricted());
        }
        for (DeviceSmsEntity sms : contactsSyncInteractor.getDistinctSms()) {
            addIfUnknown(sms.getAddress(), false);
        }
        contactsSyncInteractor.logTime("Processed contactsToAddUnknownNumber " + toAdd.size());
    }

    private void addIfUnknown(String number, boolean restricted) {
        if (number == null || number.trim().isEmpty() || isSaved(number)) {
            return;
        }
        for (ContactEntity added : toAdd) {
            if (AppsMatcher.matchesContactChannelWithPhoneOrSmsNumber(added.getContactChannelEntityList().get(0), number)) {
                return;
            }
        }
        toAdd.add(ContactsMapper.fromUnknownNumber(context, number, restricted));
    }

    private boolean isSaved(String number) {
        for (ChannelType type : new ChannelType[]{ChannelType.Phone, ChannelType.SMS}) {
            for (ContactChannelEntity channel : contactsSyncInteractor.getContactAccountsByChannelType(type)) {
                if (AppsMatcher.matchesContactChannelWithPhoneOrSmsNumber(channel, number)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    void syncWithDb() throws RemoteException, OperationApplicationException {
        if (toAdd.isEmpty()) {
            return;
        }
        final ContactsReader contactsReader = new ContactsReader(context);
        final List<Long> before = contactsReader.getAllUnregisteredContacts();
        ContactsHelper.insertContacts(context, toAdd);
        contactsSyncInteractor.fetchContactsSaved();

        // As for the other unregistered contacts, only those passing the unknown-numbers filter
        // are persisted into Room.
        if (new OnboardDataSource(context).readHasMigratedToRoom()) {
            final FilterCriteria filterCriteria = contactsSyncInteractor.getFilterCriteria();
            final List<Long> added = new ArrayList<>();
            for (Long id : contactsReader.getAllUnregisteredContacts()) {
                if (!before.contains(id) && filterCriteria.passes(id)) {
                    added.add(id);
                }
            }
            if (!added.isEmpty()) {
                contactsSyncInteractor.getPersistContacts(added).executeComplete(false);
            }
        }
        contactsSyncInteractor.logTime("Processed addContactsUnknownNumber " + toAdd.size());
    }
}
