/*
 * Fills one DeviceSmsEntity from the cursor's current row, then looks up the sender's device
 * contact. Two caller-owned maps carry state across calls. One holds contacts already found for
 * each address, and the other holds addresses whose lookup threw, so rows that repeat an address
 * can skip DeviceContactsHelper.
 */
package com.allelor.dl.local.device.sms.data.dao;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import android.support.annotation.NonNull;

import com.allelor.bl.exceptions.DAOException;
import com.allelor.bl.exceptions.ModelException;
import com.allelor.dl.local.device.contacts.data.dao.DeviceContactsHelper;
import com.allelor.dl.local.device.contacts.data.entity.DeviceContactEntity;
import com.allelor.dl.local.device.sms.data.entity.DeviceSmsEntity;
import com.allelor.util.CanvyUtils;

import java.util.HashMap;

/**
 * Maps an SMS cursor row to a DeviceSmsEntity and resolves its device contact.
 */
class SmsMapper {

    private static final String TAG = "SmsMapper";

    static DeviceSmsEntity from(final @NonNull Context context, final @NonNull Cursor cursor, final @NonNull HashMap<String, DeviceContactEntity> signalAddressContactCache, @NonNull final HashMap<String, String> unresolvableCache) throws DAOException, ModelException {
        DeviceSmsEntity result = new DeviceSmsEntity();

        // Each column index is -1 when the cursor's projection lacks that column. The matching
        // field is then left at the entity's default instead of failing.
        final int idColumnIndex = cursor.getColumnIndex("_id");
        final int addressColumnIndex = cursor.getColumnIndex(SmsUtil.getAddress());
        final int readColumnIndex = cursor.getColumnIndex(SmsUtil.getRead());
        final int bodyColumnIndex = cursor.getColumnIndex(SmsUtil.getBody());
        final int dateColumnIndex = cursor.getColumnIndex(SmsUtil.getDate());
        final int typeColumnIndex = cursor.getColumnIndex(SmsUtil.getType());

        final int personColumnIndex = cursor.getColumnIndex(SmsUtil.getPerson());

        if (idColumnIndex != -1)
            result.setId(cursor.getLong(idColumnIndex));
        if (addressColumnIndex != -1)
            result.setAddress(cursor.getString(addressColumnIndex));
        // Only a stored 1 counts as read; 0 or any other value gives false.
        if (readColumnIndex != -1)
            result.setRead(cursor.getInt(readColumnIndex) == 1);
        if (bodyColumnIndex != -1)
            result.setBody(cursor.getString(bodyColumnIndex));
        if (dateColumnIndex != -1) {
            result.setDate(cursor.getLong(dateColumnIndex));
        }
        if (typeColumnIndex != -1) {
            result.setType(cursor.getInt(typeColumnIndex));
        }
        if (personColumnIndex != -1) {
            result.setPerson(cursor.getString(personColumnIndex));
        }

        // The contact lookup runs only for a non-empty address that has not failed before, and a
        // cache hit skips DeviceContactsHelper entirely.
        if (!TextUtils.isEmpty(result.getAddress()) && unresolvableCache.get(result.getAddress()) == null) {
            DeviceContactEntity contact = signalAddressContactCache.get(result.getAddress());
            if (contact == null) {
                try {
                    contact = DeviceContactsHelper.findContactFromPhoneNumber(context, result.getAddress());
                } catch (DAOException e) {
                    // A throwing lookup marks the message unregistered and records the address, so
                    // later rows with that address skip the lookup. A lookup that returns null
                    // records nothing and leaves the registered flag unset, so it is retried on
                    // the next row.
                    result.setIsRegistered(false);
                    unresolvableCache.put(result.getAddress(), result.getAddress());
                }
            }
            if (contact != null) {
                result.setIsRegistered(true);
                signalAddressContactCache.put(result.getAddress(), contact);
                result.setContactId(contact.getId());
            }
        } else if (TextUtils.isEmpty(result.getAddress())) {
            // The empty-address check comes after every field has been read, yet the row still
            // yields no entity, because ModelException propagates to the caller.
            throw new ModelException(CanvyUtils.Text.textWithLogInfo( "The sms address is empty."));
        }
        return result;

    }
}
