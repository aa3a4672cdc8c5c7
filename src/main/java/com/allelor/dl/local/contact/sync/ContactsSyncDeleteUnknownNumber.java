/*
 * Finds saved unknown-number contacts that no longer have any call or SMS on the device and
 * deletes them. The constructor builds toDelete by testing each contact's first Phone channel
 * against the distinct calls, then its first SMS channel against the distinct SMS. A contact is
 * queued only when neither test matches. syncWithDb removes the queued contacts from the contact
 * store and, after Room migration, removes the same ids from Room.
 */
package com.allelor.dl.local.contact.sync;

import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.dao.ContactChannelHelper;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;
import com.allelor.pl.contacts.AppsMatcher;
import com.allelor.pl.features.onboarding.contacts.repo.OnboardDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * First, the unknown number contacts saved in db are checked for the existence of any calls and messages on the device.
 * The contacts without any match are collected in the toDelete list and are then deleted from db.
 */

class ContactsSyncDeleteUnknownNumber extends ContactsSyncAbstractAction {

	/**
	 * Fixed at construction time. syncWithDb only reads it.
	 */
	private List<ContactEntity> toDelete;

	ContactsSyncDeleteUnknownNumber(Context context, ContactsSyncInteractor contactsSyncInteractor) throws RemoteException, OperationApplicationException {
		super(context, contactsSyncInteractor);
		setup();
	}

	private void setup() throws RemoteException, OperationApplicationException {
		toDelete = new ArrayList<>();
		contactsToDelete();
	}

	private void contactsToDelete() throws RemoteException, OperationApplicationException {
		for(ContactEntity unknownNumber : contactsSyncInteractor.getAllSavedContactsWithUnknownNumbers()) {
			// SMS are searched only when no call matches.
			boolean matches = matchingCall(unknownNumber);
			if(!matches) {
				matches = matchingSms(unknownNumber);
			}
			if(!matches) {
				toDelete.add(unknownNumber);
			}
		}
		contactsSyncInteractor.getTimeDif().logTime("Processed contactsToDeleteUnknownNumber " + toDelete.size());
	}

	private boolean matchingCall(ContactEntity unknownNumber) {
		return Stream.of(contactsSyncInteractor.getAllDistinctCalls())
			.anyMatch(deviceCallEntity -> {
				// The Phone channel is looked up again for every call in the list. A contact
				// without a Phone channel never matches a call.
				Optional<ContactChannelEntity> maybeContactAccount = extractContactAccountWithCall(unknownNumber);
				if(maybeContactAccount.isPresent()) {
					return AppsMatcher.matchesContactAccountWithDeviceCall(maybeContactAccount.get(), deviceCallEntity);
				} else {
					return false;
				}
			});
	}

	private boolean matchingSms(ContactEntity unknownNumber) {
		return Stream.of(contactsSyncInteractor.getAllDistinctSms())
			.anyMatch(deviceSmsEntity -> {
				Optional<ContactChannelEntity> maybeContactAccount = extractContactAccountWithSms(unknownNumber);
				if(maybeContactAccount.isPresent()) {
					return AppsMatcher.matchesContactAccountWithDeviceSms(maybeContactAccount.get(), deviceSmsEntity);
				} else {
					return false;
				}
			});
	}

	Optional<ContactChannelEntity> extractContactAccountWithCall(ContactEntity unknownNumber) {
		return ContactChannelHelper.extractFirstContactAccountWithType(unknownNumber, ChannelType.Phone);
	}

	Optional<ContactChannelEntity> extractContactAccountWithSms(ContactEntity unknownNumber) {
		return ContactChannelHelper.extractFirstContactAccountWithType(unknownNumber, ChannelType.SMS);
	}

	@Override
	void syncWithDb() throws RemoteException, OperationApplicationException {
		// With nothing queued it returns before any database work and before logging.
		if(toDelete.size() == 0) {
			return;
		}

		// Ids are collected before the contacts are deleted, because the Room use-case takes ids
		// instead of entities.
		List<Long> contactsIds = new ArrayList<>();

		for(ContactEntity contactEntity : toDelete) {
			contactsIds.add(contactEntity.getId());
		}

		ContactsHelper.deleteContacts(context, toDelete);

		// Room rows are removed only after migration; before that the contact store deletion is
		// the only change.
		if(new OnboardDataSource(context).readHasMigratedToRoom()) {
			contactsSyncInteractor.getDeleteContactsUsecase().execute(contactsIds);
		}

		contactsSyncInteractor.logTime("Processed deleteContactsUnknownNumber " + toDelete.size());
	}

}
