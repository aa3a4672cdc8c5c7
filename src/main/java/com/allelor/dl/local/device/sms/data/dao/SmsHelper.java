/*
 * Provides static entry points over SmsReader and SmsUpdater for reading, counting and marking
 * device SMS messages. Each call builds a new SmsReader from the given Context and delegates to
 * it. Most list and map queries turn a DAOException into an empty immutable collection, and the
 * two directional counts turn any Throwable into 0. getTotalOfSms and both getOldestDate overloads
 * let the DAOException reach the caller. markAsRead chains getAllNotReadSms with per-message
 * updates, and formatNumberSelection builds a LIKE pattern from a phone number.
 */
package com.allelor.dl.local.device.sms.data.dao;

import android.content.Context;
import android.telephony.PhoneNumberUtils;

import android.support.annotation.NonNull;

import com.annimon.stream.Stream;
import com.allelor.bl.exceptions.DAOException;
import com.allelor.dl.local.device.sms.data.entity.DeviceSmsEntity;
import com.allelor.util.CanvyUtils;
import com.allelor.util.Log;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SmsHelper {

    private static final String TAG = SmsHelper.class.getSimpleName();

    public static @NonNull
    List<DeviceSmsEntity> getAllSms(final @NonNull Context context, long startTime) {
        SmsReader smsReader = new SmsReader(context);
        try {
            return smsReader.getAllSms(startTime);

        } catch (DAOException e) {
            // Returning the shared empty list keeps the @NonNull contract. However, callers cannot
            // tell a failed read from a query with no matches, and the result cannot be added to.
            return Collections.emptyList();
        }
    }

    public static @NonNull
    List<DeviceSmsEntity> getAllSmsPaged(final @NonNull Context context, int page) {
        SmsReader smsReader = new SmsReader(context);
        try {
            return smsReader.getAllSmsPaged(page);

        } catch (DAOException e) {
            return Collections.emptyList();
        }
    }

    public static @NonNull
    List<DeviceSmsEntity> getAllSmsForAddress(final @NonNull Context context, int page, String number) {
        SmsReader smsReader = new SmsReader(context);
        try {
            return smsReader.getAllSmsForAddress(page, number);

        } catch (DAOException e) {
            return Collections.emptyList();
        }
    }

    public static @NonNull
    List<DeviceSmsEntity> getSmsForAddress(final @NonNull Context context, String number, long startTime) {
        SmsReader smsReader = new SmsReader(context);
        try {
            return smsReader.getSmsForAddress(number,startTime);

        } catch (DAOException e) {
            return Collections.emptyList();
        }
    }

    public static @NonNull
    List<DeviceSmsEntity> getAllNewSms(final @NonNull Context context, long oldestTime) {
        SmsReader smsReader = new SmsReader(context);
        try {
            return smsReader.getAllNewSms(oldestTime);

        } catch (DAOException e) {
            return Collections.emptyList();
        }
    }

    /**
     * The SmsReader is built inside the try, so any Throwable raised while creating it or while
     * counting ends in the 0 below rather than an exception.
     */
    public static int getTotalOfAllIncomingSms(final @NonNull Context context, long startTime) throws DAOException {
        try {
            SmsReader smsReader = new SmsReader(context);
            return smsReader.getAllIncomingSmsCount(startTime);

        } catch (Throwable t) {
            // any failure counts as no messages
        }
        return 0;
    }

    public static int getTotalOfAllOutgoingSms(final @NonNull Context context, long startTime) throws DAOException {
        try {
            SmsReader smsReader = new SmsReader(context);
            return smsReader.getAllOutgoingSmsCount(startTime);

        } catch (Throwable t) {
            // any failure counts as no messages
        }
        return 0;
    }

    public static @NonNull
    List<DeviceSmsEntity> getDistinctSms(final @NonNull Context context, long startTime) {
        SmsReader smsReader = new SmsReader(context);
        try {
            return smsReader.getDistinctSms(startTime);

        } catch (DAOException e) {
            return Collections.emptyList();
        }
    }

    /**
     * Unlike the list queries, this count and the getOldestDate overloads below pass a
     * DAOException straight to the caller.
     */
    public static int getTotalOfSms(final @NonNull Context context, long startTime) throws DAOException {
        SmsReader smsReader = new SmsReader(context);
        return smsReader.getTotalOfSms(startTime);
    }

    public static long getOldestDate(final @NonNull Context context) throws DAOException {
        return new SmsReader(context).getOldestDate();
    }

    public static long getOldestDate(final @NonNull Context context, String address) throws DAOException {
        return new SmsReader(context).getOldestDate(address);
    }


    public static @NonNull
    List<DeviceSmsEntity> getAllNotReadSms(final @NonNull Context context) {
        SmsReader smsReader = new SmsReader(context);
        try {
            return smsReader.getAllNotReadSms();

        } catch (DAOException e) {
            return Collections.emptyList();
        }
    }

    public static @NonNull
    Map<String, Object> getAllSmsAsTable(final @NonNull Context context, long startTime, int page) {
        SmsReader smsReader = new SmsReader(context);
        try {
            return smsReader.getAllSmsAsTable(startTime, page);

        } catch (DAOException e) {
            return Collections.emptyMap();
        }
    }

    /**
     * Reads every unread SMS and keeps those whose address PhoneNumberUtils.compare judges equal
     * to phoneNumber, so differences in formatting such as spacing can still match. Each kept
     * message is then marked read by id. A read failure yields an empty list, so nothing is
     * marked.
     */
    public static void markAsRead(final @NonNull Context context, final String phoneNumber) {
        List<DeviceSmsEntity> smsList;
        smsList = getAllNotReadSms(context);
        if (!smsList.isEmpty()) {
            Stream.of(smsList)
                    .filter(sms -> PhoneNumberUtils.compare(sms.getAddress(), phoneNumber))
                    .forEach(sms -> markAsReadFromId(context, sms.getId()));
        }
    }

    /**
     * A new SmsUpdater is created for every message id, so marking n messages issues n separate
     * updates.
     */
    private static void markAsReadFromId(final @NonNull Context context, long id) {
        SmsUpdater smsUpdater = new SmsUpdater(context);
        smsUpdater.markAsReadFromId(id);
    }

    /**
     * When the reader throws, the number is logged and null is returned, so callers must
     * null-check the result.
     */
    public static DeviceSmsEntity getLastSMSForNumber(final @NonNull Context context, String phoneNumber) {
        SmsReader smsReader = new SmsReader(context);

        try {
            return smsReader.getLastSmsForNumber(phoneNumber);
        } catch (DAOException daoe) {
            Log.e(TAG, "Error in getLastSMSForNumber: " + phoneNumber);
        }
        return null;
    }

    /**
     * Keeps at most the last ten characters of the number, strips spaces and wraps it in LIKE wildcards.
     *
     * @param phoneNumber the phone number to be altered
     * @return a phone pattern formatted query value
     */
    public static String formatNumberSelection(String phoneNumber) {

        if (CanvyUtils.Text.isEmpty(phoneNumber)) {
            return "";
        }
        // Numbers of ten or more characters keep their last ten, counted before spaces are
        // stripped. For example, "12 3456 7890" (12 characters) becomes " 3456 7890", then
        // "34567890", giving "%34567890%". A number of exactly ten characters is kept whole,
        // because substring then starts at 0.
        if (phoneNumber.length() > 9)
            phoneNumber = phoneNumber.substring(phoneNumber.length() - 10);

        return "%" + phoneNumber.replace(" ", "") + "%";
    }

}
