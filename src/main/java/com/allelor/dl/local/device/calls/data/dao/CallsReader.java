/*
 * Queries the device call log through the content provider base class. It turns the selections
 * built here into mapped DeviceCallEntity lists, lightweight CallLogDate lists, row counts, or
 * single oldest or newest values. List queries go through getCallsBySelectionWithSort, which
 * checks READ_CALL_LOG on API 23+ and hands each cursor row to CallsMapper together with per-query
 * identification maps. Number lookups match the raw NUMBER column and the provider's cached
 * formatted, matched and normalized columns, some by equality and some by LIKE. Each cursor is
 * closed in the method that opened it, and the paged methods cut history into seven-day windows
 * counted back from now.
 */
package com.allelor.dl.local.device.calls.data.dao;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.support.annotation.Nullable;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.allelor.bl.exceptions.DAOException;
import com.allelor.dl.local.base.ContentReader;
import com.allelor.dl.local.device.calls.data.entity.DeviceCallEntity;
import com.allelor.dl.local.device.sms.data.dao.SmsHelper;
import com.allelor.entities.channel.CallLogDate;
import com.allelor.util.CanvyUtils;
import com.allelor.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallsReader extends ContentReader {
    private static final String TAG = CallsReader.class.getSimpleName();
    private final List<CallLogDate> cachedCalls = new ArrayList<>();

    public CallsReader(Context context) {
        super(context);
    }

    @Override
    protected Uri getDefaultUri() {
        return CallLog.Calls.CONTENT_URI;
    }

    /**
     * Passing 0 or a negative value leaves selection and args null, so the query covers the whole
     * call log; otherwise only calls at or after the given instant are returned.
     */
    List<DeviceCallEntity> getAllCalls(final long earliestDateMillis) throws DAOException {

        String selection = null;
        String[] selectionArgs = null;

        if (earliestDateMillis > 0) {
            selection = "(" + CallLog.Calls.DATE + " >= ?)";
            selectionArgs = new String[]{String.valueOf(earliestDateMillis)};
        }
        return getCallsBySelection(selection, selectionArgs);
    }

    /**
     * The page counts back from now in whole weeks: page 0 covers the last seven days, page 1 the
     * seven days before that, and so on, with both ends inclusive.
     */
    List<DeviceCallEntity> getAllCallsForNumber(int page, String phoneNumber) throws DAOException {
        Calendar calendar = Calendar.getInstance();
        // Match both the number as given and its normalized form
        String formattedTel = phoneNumber;
        // normalizeNumber is only called on API 21 and later; on older devices formattedTel stays
        // equal to the raw input.
        if (Build.VERSION.SDK_INT >= 21) {
            formattedTel = PhoneNumberUtils.normalizeNumber(phoneNumber);
        }
        // Both bounds step in calendar days, so a daylight-saving change does not shift them.
        calendar.add(Calendar.DAY_OF_MONTH, -7 * page);
        long firstDate = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        long secondDate = calendar.getTimeInMillis();
        // secondDate is the older bound and goes with >=, firstDate the newer one with <=; the ten
        // arguments fill the placeholders as two dates, four copies of the raw number, then four
        // of the normalized one.
        return getCallsBySelection("(" + CallLog.Calls.DATE + " >= ? AND " + CallLog.Calls.DATE + " <= ? AND (" + CallLog.Calls.CACHED_FORMATTED_NUMBER + "=? OR " +
                        CallLog.Calls.CACHED_MATCHED_NUMBER + "=? OR " + CallLog.Calls.CACHED_NORMALIZED_NUMBER + "=? OR " + CallLog.Calls.NUMBER + "=? OR "
                        + CallLog.Calls.CACHED_FORMATTED_NUMBER + "=? OR " + CallLog.Calls.CACHED_MATCHED_NUMBER + "=? OR " +
                        CallLog.Calls.CACHED_NORMALIZED_NUMBER + "=? OR " + CallLog.Calls.NUMBER + "=? ))",
                new String[]{String.valueOf(secondDate), String.valueOf(firstDate), phoneNumber, phoneNumber, phoneNumber, phoneNumber, formattedTel, formattedTel, formattedTel, formattedTel});
    }

    /**
     * Uses the same number match as getAllCallsForNumber but is open-ended, returning every
     * matching call from startTimeMillis onward; below API 21 the last four placeholders repeat
     * the first four.
     */
    public List<DeviceCallEntity> getCallsForNumber(final String phoneNumber, long startTimeMillis) throws DAOException {
        String formattedTel = phoneNumber;
        if (Build.VERSION.SDK_INT >= 21) {
            formattedTel = PhoneNumberUtils.normalizeNumber(phoneNumber);
        }
        return getCallsBySelection("(" + CallLog.Calls.DATE + " >= ? AND (" + CallLog.Calls.CACHED_FORMATTED_NUMBER + "=? OR " +
                        CallLog.Calls.CACHED_MATCHED_NUMBER + "=? OR " + CallLog.Calls.CACHED_NORMALIZED_NUMBER + "=? OR " + CallLog.Calls.NUMBER + "=? OR "
                        + CallLog.Calls.CACHED_FORMATTED_NUMBER + "=? OR " + CallLog.Calls.CACHED_MATCHED_NUMBER + "=? OR " +
                        CallLog.Calls.CACHED_NORMALIZED_NUMBER + "=? OR " + CallLog.Calls.NUMBER + "=? ))",
                new String[]{String.valueOf(startTimeMillis), phoneNumber, phoneNumber, phoneNumber, phoneNumber, formattedTel, formattedTel, formattedTel, formattedTel});
    }

    /**
     * Reads only type, date and read flag per matching call, compared against the number as given
     * with no normalized variant. A DAOException from the query is logged and yields an empty list
     * instead of propagating.
     */
    public List<CallLogDate> getCallLogDateForNumber(final String phoneNumber, long startTimeMillis) {
        List<CallLogDate> result = new ArrayList<>();

        String[] args = new String[]{String.valueOf(startTimeMillis), phoneNumber, phoneNumber, phoneNumber, phoneNumber};

        Cursor cursor;
        try {
            cursor = getCursorForSelectionWithSort("(" + CallLog.Calls.DATE + " >= ? AND (" + CallLog.Calls.CACHED_FORMATTED_NUMBER + "=? OR " +
                    CallLog.Calls.CACHED_MATCHED_NUMBER + "=? OR " + CallLog.Calls.CACHED_NORMALIZED_NUMBER + "=? OR " + CallLog.Calls.NUMBER + "=? ))", args, null);
        } catch (DAOException e) {
            Log.e(TAG, "getCallLogDateForNumber", e);
            return result;
        }

        if (cursor.moveToFirst()) {
            do {
                // If any of TYPE, DATE or IS_READ is missing from the cursor (index -1), that row
                // is skipped, so a missing column leaves the result empty.
                int typeColumnIndex = cursor.getColumnIndex(CallLog.Calls.TYPE);
                int callDateColumnIndex = cursor.getColumnIndex(CallLog.Calls.DATE);
                int isReadColumnIndex = cursor.getColumnIndex(CallLog.Calls.IS_READ);
                if (typeColumnIndex != -1 && callDateColumnIndex != -1 && isReadColumnIndex != -1) {
                    result.add(
                            new CallLogDate(
                                    cursor.getInt(typeColumnIndex),
                                    cursor.getLong(callDateColumnIndex),
                                    cursor.getInt(isReadColumnIndex) == 1
                            )
                    );
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    @Override
    protected String getDefaultSortOrder() {
        return CallLog.Calls.DATE + " DESC";
    }

    /**
     * Uses the same seven-day windows as getAllCallsForNumber, but here firstDate is the older
     * bound and secondDate the newer one. With page 2, secondDate is 14 days ago and firstDate 21
     * days ago, and calls with firstDate <= DATE < secondDate are returned.
     */
    public List<DeviceCallEntity> getAllCallsPaged(int page) throws DAOException {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -7 * page);
        long secondDate = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        long firstDate = calendar.getTimeInMillis();

        Log.d(TAG, "page start end " + page + " " + firstDate + " " + secondDate);

        // The upper bound is exclusive (<), unlike the <= in getAllCallsForNumber.
        return getCallsBySelection("(" + CallLog.Calls.DATE + " >= ? AND " + CallLog.Calls.DATE + " < ? )",
                new String[]{String.valueOf(firstDate), String.valueOf(secondDate)});
    }

    /**
     * Only missed calls still flagged NEW = 1 are returned, which are the rows
     * CallsUpdater.markAsReadById has not yet cleared; passing 0 sets the date bound to DATE >= 0.
     */
    List<DeviceCallEntity> getAllMissedCalls(final long earliestDateMillis) throws DAOException {

        String selection = "(" + CallLog.Calls.DATE + " >= ? AND " + CallLog.Calls.TYPE + " = ? AND " + CallLog.Calls.NEW + " = ? )";
        String[] selectionArgs = new String[]{String.valueOf(earliestDateMillis),
                String.valueOf(CallLog.Calls.MISSED_TYPE),
                "1"};

        return getCallsBySelection(selection, selectionArgs);
    }

    /**
     * Counts rows of type INCOMING_TYPE or MISSED_TYPE plus any numeric type from 5 to 10
     * inclusive; only the row count is taken from the cursor.
     */
    int getAllIncomingCallsCount(final long earliestDateMillis) throws DAOException {

        Cursor cursor = getCursorForSelection("(" + CallLog.Calls.DATE + " >= ? AND " +
                        "(" + CallLog.Calls.TYPE + " = ? OR " + CallLog.Calls.TYPE + " = ? OR ( " + CallLog.Calls.TYPE + " >= ? AND " + CallLog.Calls.TYPE + " <= ? )))",
                new String[]{
                        String.valueOf(earliestDateMillis),
                        String.valueOf(CallLog.Calls.INCOMING_TYPE),
                        String.valueOf(CallLog.Calls.MISSED_TYPE),
                        "5",
                        "10"});

        int size = cursor.getCount();

        cursor.close();

        return size;
    }

    int getAllOutgoingCallsCount(final long earliestDateMillis) throws DAOException {

        Cursor cursor = getCursorForSelection("(" + CallLog.Calls.DATE + " >= ? AND " +
                        CallLog.Calls.TYPE + " = ? )",
                new String[]{
                        String.valueOf(earliestDateMillis),
                        String.valueOf(CallLog.Calls.OUTGOING_TYPE)
                });

        int size = cursor.getCount();
        cursor.close();
        return size;
    }

    /**
     * Counts the same set as getAllIncomingCallsCount minus INCOMING_TYPE, so for the same window
     * the two counts differ by exactly the number of INCOMING_TYPE rows.
     */
    int getUnsuccessfulIncomingCallsCount(final long earliestDateMillis) throws DAOException {

        Cursor cursor = getCursorForSelection("(" + CallLog.Calls.DATE + " >= ? AND " +
                        "(" + CallLog.Calls.TYPE + " = ? OR ( " + CallLog.Calls.TYPE + " >= ? AND " + CallLog.Calls.TYPE + " <= ? )))",
                new String[]{
                        String.valueOf(earliestDateMillis),
                        String.valueOf(CallLog.Calls.MISSED_TYPE),
                        "5",
                        "10"
                });

        int size = cursor.getCount();
        cursor.close();
        return size;
    }

    /**
     * Counts outgoing calls whose DURATION, in seconds, is at most 2: a 2-second call counts, a
     * 3-second one does not.
     */
    int getUnsuccessfulOutgoingCallsCount(final long earliestDateMillis) throws DAOException {

        Cursor cursor = getCursorForSelection("(" + CallLog.Calls.DATE + " >= ? AND " +
                        CallLog.Calls.TYPE + " = ? AND " + CallLog.Calls.DURATION + " <= ? )",
                new String[]{
                        String.valueOf(earliestDateMillis),
                        String.valueOf(CallLog.Calls.OUTGOING_TYPE),
                        String.valueOf(2)
                });

        int size = cursor.getCount();
        cursor.close();
        return size;
    }

    /**
     * Matches the four number columns with LIKE, the raw NUMBER column against the pattern from
     * SmsHelper.formatNumberSelection and the cached columns against phone itself, so '%' or '_'
     * in phone act as wildcards there. LIMIT 1 rides inside the sort clause, so at most the newest
     * row is mapped; null means no match.
     */
    @Nullable
    public DeviceCallEntity getLastCallForNumber(String phone) throws DAOException {
        List<DeviceCallEntity> calls;
        calls = getCallsBySelectionWithSort(CallLog.Calls.NUMBER + " LIKE ? OR " + CallLog.Calls.CACHED_FORMATTED_NUMBER + " LIKE ? OR " +
                        CallLog.Calls.CACHED_MATCHED_NUMBER + " LIKE ? OR " + CallLog.Calls.CACHED_NORMALIZED_NUMBER + " LIKE ? ",
                new String[]{SmsHelper.formatNumberSelection(phone), phone, phone, phone}, CallLog.Calls.DATE + " DESC LIMIT 1");

        if (calls != null && calls.size() > 0) {
            return calls.get(0);
        }
        return null;
    }

    /**
     * With no selection this is the newest row of the whole log, or null when the log is empty or
     * that single row fails to map.
     */
    public DeviceCallEntity getLastCall() throws DAOException {
        List<DeviceCallEntity> calls;
        calls = getCallsBySelectionWithSort(null, null,
                CallLog.Calls.DATE + " DESC LIMIT 1");

        if (calls != null && calls.size() > 0) {
            return calls.get(0);
        }
        return null;
    }

    /**
     * Counts calls since date whose number columns match by LIKE, as in getLastCallForNumber. A
     * DAOException is logged and gives 0, and the finally block closes the cursor on both paths.
     */
    public int countEntries(String directPhoneNumber, long date) {
        String[] selectionArgs = new String[]{String.valueOf(date), SmsHelper.formatNumberSelection(directPhoneNumber), directPhoneNumber, directPhoneNumber, directPhoneNumber};
        int size = 0;
        Cursor cursor = null;
        try {
            cursor = getCursorForSelection(CallLog.Calls.DATE + " >= ? AND (" + CallLog.Calls.NUMBER + " LIKE ? OR " + CallLog.Calls.CACHED_FORMATTED_NUMBER + " LIKE ? OR " +
                    CallLog.Calls.CACHED_MATCHED_NUMBER + " LIKE ? OR " + CallLog.Calls.CACHED_NORMALIZED_NUMBER + " LIKE ? )", selectionArgs);
            size = cursor.getCount();
        } catch (DAOException e) {
            Log.e(TAG, "countEntries", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return size;
    }

    private List<DeviceCallEntity> getCallsBySelection(String selection, String[] selectionArgs) throws DAOException {
        return getCallsBySelectionWithSort(selection, selectionArgs, null);
    }

    /**
     * Every list query here ends up in this method. When READ_CALL_LOG is missing on API 23+, it
     * throws the unchecked UnsupportedOperationException rather than DAOException, so handlers
     * that catch only DAOException let it through. Rows that CallsMapper rejects with DAOException
     * are logged and dropped, so the result can be shorter than the cursor.
     */
    private List<DeviceCallEntity> getCallsBySelectionWithSort(String selection, String[] selectionArgs, String selectionSort) throws DAOException {
        List<DeviceCallEntity> calls = new ArrayList<>();
        List<Map<String, String>> identifications = new ArrayList<>();
        Map<String, String> phonesWithUid = new HashMap<>();
        HashMap<String, String> lookupUriIdentifications = new HashMap<>();
        HashMap<String, String> rawContactIdIdentifications = new HashMap<>();
        HashMap<String, String> phoneNumberIdentifications = new HashMap<>();

        // ArrayList.add(index, element) requires index <= size, so these adds must stay in 0, 1, 2
        // order; any other order would throw IndexOutOfBoundsException.
        identifications.add(IdentificationType.LOOKUP_URI.getValue(), lookupUriIdentifications);
        identifications.add(IdentificationType.RAW_CONTACT_ID.getValue(), rawContactIdIdentifications);
        identifications.add(IdentificationType.PHONE_NUMBER.getValue(), phoneNumberIdentifications);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getContext().checkSelfPermission(Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
                Log.e(TAG, "exception_getAllCalls Permission not granted for READ_CALL_LOG");
                throw new UnsupportedOperationException("Permission not granted for READ_CALL_LOG.");
            }
        }

        Cursor cursor = getCursorForSelectionWithSort(selection, selectionArgs, selectionSort);

        if (cursor.moveToFirst()) {
            do {
                try {
                    // The same identification maps and phonesWithUid instance go to every row, so
                    // whatever CallsMapper stores in them for one row is visible when later rows
                    // are mapped; they are created anew on each call of this method.
                    DeviceCallEntity call = CallsMapper.from(getContext(), cursor, identifications, phonesWithUid);
                    calls.add(call);
                } catch (DAOException e) {
                    Log.e(TAG, "exception_getCallsBySelection_CallsMapper.from " + e.getStackTrace());
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        return calls;
    }

    /**
     * Counts calls at or after earliestDateMillis, or all calls when it is 0 or less; only the
     * DATE column is projected since just the row count is used.
     */
    int getTotalOfCalls(final long earliestDateMillis) throws DAOException {
        String selection = null;
        String[] selectionArgs = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getContext().checkSelfPermission(Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
                throw new UnsupportedOperationException("Permission not granted for READ_CALL_LOG.");
            }
        }

        if (earliestDateMillis > 0) {
            selection = "(" + CallLog.Calls.DATE + " >= ?)";
            selectionArgs = new String[]{String.valueOf(earliestDateMillis)};
        }

        Cursor cursor = getCursor(getDefaultUri(), new String[]{CallLog.Calls.DATE}, selection, selectionArgs, null);

        int size = cursor.getCount();

        cursor.close();

        return size;
    }

    /**
     * An ascending sort with LIMIT 1 yields the single oldest call; Long.MAX_VALUE is returned
     * when the log has no rows.
     */
    long getOldestDate() throws DAOException {
        long date = Long.MAX_VALUE;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getContext().checkSelfPermission(Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
                throw new UnsupportedOperationException("Permission not granted for READ_CALL_LOG.");
            }
        }

        Cursor cursor = getCursor(getDefaultUri(), new String[]{CallLog.Calls.DATE}, null, null, CallLog.Calls.DATE + " ASC LIMIT 1");
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            date = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
        }

        cursor.close();

        return date;
    }

    /**
     * Works like getOldestDate but only over rows whose number columns equal phone or its
     * normalized form (API 21+); no match also returns Long.MAX_VALUE.
     */
    long getOldestDate(String phone) throws DAOException {
        long date = Long.MAX_VALUE;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getContext().checkSelfPermission(Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
                throw new UnsupportedOperationException("Permission not granted for READ_CALL_LOG.");
            }
        }

        String formattedTel = phone;
        if (Build.VERSION.SDK_INT >= 21) {
            formattedTel = PhoneNumberUtils.normalizeNumber(phone);
        }

        String[] args = new String[]{phone, phone, phone, phone, formattedTel, formattedTel, formattedTel, formattedTel};
        Cursor cursor = getCursor(getDefaultUri(), new String[]{CallLog.Calls.DATE}, "(" + CallLog.Calls.CACHED_FORMATTED_NUMBER + "=? OR " +
                CallLog.Calls.CACHED_MATCHED_NUMBER + "=? OR " + CallLog.Calls.CACHED_NORMALIZED_NUMBER + "=? OR " + CallLog.Calls.NUMBER + "=? OR "
                + CallLog.Calls.CACHED_FORMATTED_NUMBER + "=? OR " + CallLog.Calls.CACHED_MATCHED_NUMBER + "=? OR " +
                CallLog.Calls.CACHED_NORMALIZED_NUMBER + "=? OR " + CallLog.Calls.NUMBER + "=? )", args, CallLog.Calls.DATE + " ASC LIMIT 1");
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            date = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
        }

        cursor.close();

        return date;
    }

    /**
     * Builds lightweight entities that hold only the number and the restricted flag, one per
     * distinct non-empty number; the first row the cursor yields for a number is kept and later
     * ones are ignored. The returned order follows HashMap iteration and is unspecified.
     */
    List<DeviceCallEntity> getDistinctCalls(final long earliestDateMillis) throws DAOException {
        List<DeviceCallEntity> result;
        Map<String, DeviceCallEntity> unique = new HashMap<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getContext().checkSelfPermission(Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
                throw new UnsupportedOperationException("Permission not granted for READ_CALL_LOG.");
            }
        }

        Cursor cursor = getCursorForSelection("(" + CallLog.Calls.DATE + " >= ?)", new String[]{earliestDateMillis + ""});

        if (cursor.moveToFirst()) {
            do {
                DeviceCallEntity call = new DeviceCallEntity();

                int phoneColumnIndex = cursor.getColumnIndex(CallLog.Calls.NUMBER);
                if (phoneColumnIndex != -1) {
                    call.setNumber(cursor.getString(phoneColumnIndex));
                }
                int restrictedColumnIndex;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    restrictedColumnIndex = cursor.getColumnIndex(CallLog.Calls.NUMBER_PRESENTATION);
                } else {
                    restrictedColumnIndex = cursor.getColumnIndex(CallLog.Calls.NUMBER_PRESENTATION);
                }

                if (restrictedColumnIndex != -1) {
                    // Any presentation other than PRESENTATION_ALLOWED marks the call as
                    // restricted.
                    call.setRestricted(cursor.getInt(restrictedColumnIndex) != CallLog.Calls.PRESENTATION_ALLOWED);
                }

                if (!TextUtils.isEmpty(call.getNumber()) && unique.get(call.getNumber()) == null) {
                    unique.put(call.getNumber(), call);
                }

            } while (cursor.moveToNext());
        }

        cursor.close();

        result = new ArrayList<>(unique.values());

        return result;
    }

    /**
     * Returns the cursor's column names keyed by position without reading any rows: columns _id
     * and number give {"Column 0"="_id", "Column 1"="number"}. pageSize is appended as a SQL limit
     * after the newest-first order.
     */
    Map<String, Object> getCallsTableHeader(final long earliestDateMillis,int pageSize) throws DAOException {
        Map<String, Object> result = new HashMap<>();
        String selection = null;
        String[] selectionArgs = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getContext().checkSelfPermission(Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED &&
                    getContext().checkSelfPermission(Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
                Log.e(TAG, "exception_getAllCallsAsTable Permission not granted for READ_CALL_LOG.");
                throw new UnsupportedOperationException("Permission not granted for READ_CALL_LOG.");
            }
        }

        if (earliestDateMillis > 0) {
            selection = "(" + CallLog.Calls.DATE + " >= ?)";
            selectionArgs = new String[]{earliestDateMillis + ""};
        }

        Cursor cursor = getCursorForSelectionWithSort(selection, selectionArgs, getDefaultSortOrder()+" limit "+pageSize);
        List<String> cursorColumns = CanvyUtils.DB.listCursorColumns(cursor);

        int i = 0;
        for (String cursorColumn : cursorColumns) {
            result.put("Column " + i, cursorColumn);
            i++;
        }

        cursor.close();

        return result;
    }

    /**
     * Passes the row whose _id equals id to CanvyUtils.DB.printCursor.
     */
    void debugDisplayCall(long id) throws DAOException {
        Cursor cursor = getCursorForSelection("(" + CallLog.Calls._ID + " = ? )", new String[]{String.valueOf(id)});

        if (cursor.moveToFirst()) {
            do {
                CanvyUtils.DB.printCursor("debugDisplayCall", cursor);
            } while (cursor.moveToNext());
        }

        cursor.close();
    }

    /**
     * Selects calls with IS_READ = 0 and NEW = 1, the state that markAsReadById clears, and prints
     * each one.
     */
    void debugDisplayUnreadCalls() throws DAOException {
        Cursor cursor = getCursorForSelection("(" + CallLog.Calls.IS_READ + " = ? AND " + CallLog.Calls.NEW + " = ? )",
                new String[]{"0", "1"});

        if (cursor.moveToFirst()) {
            do {
                CanvyUtils.DB.printCursor("debugDisplayUnreadCalls", cursor);
            } while (cursor.moveToNext());
        }

        cursor.close();
    }
}
