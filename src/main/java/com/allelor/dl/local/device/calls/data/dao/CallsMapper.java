package com.allelor.dl.local.device.calls.data.dao;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.text.TextUtils;

import com.allelor.bl.exceptions.DAOException;
import com.allelor.dl.local.device.calls.data.entity.DeviceCallEntity;
import com.allelor.dl.local.device.contacts.data.dao.DeviceContactsHelper;
import com.allelor.dl.local.device.contacts.data.entity.DeviceContactEntity;

import java.util.List;
import java.util.Map;

/**
 * Maps a call-log cursor row to a DeviceCallEntity and resolves its device contact.
 */
class CallsMapper {

    /**
     * identifications are caches shared across the rows of one query, indexed by
     * IdentificationType (cached lookup uri, raw contact id, phone number), each mapping its key to
     * the contact id found for it ("0" when none). phonesWithUid maps every number met to that id.
     */
    static DeviceCallEntity from(Context context, Cursor cursor, List<Map<String, String>> identifications,
                                 Map<String, String> phonesWithUid) throws DAOException {
        final int idIndex = cursor.getColumnIndex(CallLog.Calls._ID);
        final int dateIndex = cursor.getColumnIndex(CallLog.Calls.DATE);
        if (idIndex == -1 || dateIndex == -1) {
            throw new DAOException("The call log row has no id or date");
        }
        DeviceCallEntity call = new DeviceCallEntity();
        call.setId(cursor.getLong(idIndex));
        call.setDate(cursor.getLong(dateIndex));

        final int numberIndex = cursor.getColumnIndex(CallLog.Calls.NUMBER);
        final int typeIndex = cursor.getColumnIndex(CallLog.Calls.TYPE);
        final int durationIndex = cursor.getColumnIndex(CallLog.Calls.DURATION);
        final int readIndex = cursor.getColumnIndex(CallLog.Calls.IS_READ);
        final int presentationIndex = cursor.getColumnIndex(CallLog.Calls.NUMBER_PRESENTATION);
        final int lookupUriIndex = cursor.getColumnIndex(CallLog.Calls.CACHED_LOOKUP_URI);

        if (numberIndex != -1)
            call.setNumber(cursor.getString(numberIndex));
        if (typeIndex != -1)
            call.setType(cursor.getInt(typeIndex));
        if (durationIndex != -1)
            call.setDuration(cursor.getLong(durationIndex));
        if (readIndex != -1)
            call.setRead(cursor.getInt(readIndex) == 1);
        if (presentationIndex != -1)
            call.setRestricted(cursor.getInt(presentationIndex) != CallLog.Calls.PRESENTATION_ALLOWED);

        String lookupUri = lookupUriIndex != -1 ? cursor.getString(lookupUriIndex) : null;
        String contactId = null;
        if (!TextUtils.isEmpty(lookupUri)) {
            Map<String, String> byLookupUri = identifications.get(IdentificationType.LOOKUP_URI.getValue());
            contactId = byLookupUri.get(lookupUri);
            if (contactId == null) {
                contactId = idOf(lookupUri, true, context);
                byLookupUri.put(lookupUri, contactId);
            }
        }
        String number = call.getNumber();
        if ((contactId == null || "0".equals(contactId)) && !TextUtils.isEmpty(number)) {
            Map<String, String> byNumber = identifications.get(IdentificationType.PHONE_NUMBER.getValue());
            contactId = byNumber.get(number);
            if (contactId == null) {
                contactId = idOf(number, false, context);
                byNumber.put(number, contactId);
            }
        }
        if (contactId != null) {
            call.setContactsId(Long.parseLong(contactId));
            if (!TextUtils.isEmpty(number)) {
                phonesWithUid.put(number, contactId);
            }
        }
        return call;
    }

    private static String idOf(String key, boolean isLookupUri, Context context) {
        try {
            DeviceContactEntity contact = isLookupUri
                    ? DeviceContactsHelper.findContactFromLookupUri(context, key)
                    : DeviceContactsHelper.findContactFromPhoneNumber(context, key);
            return contact == null ? "0" : String.valueOf(contact.getId());
        } catch (DAOException e) {
            return "0";
        }
    }
}
