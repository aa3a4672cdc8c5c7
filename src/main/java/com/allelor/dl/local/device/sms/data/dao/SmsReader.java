/*
 * Reads SMS rows from the device's SMS content provider and turns them into message entities, date
 * records, counts or a column table. Most queries build a SQL selection with ? placeholders from
 * column names supplied by SmsUtil, then pass it and its arguments to cursor helpers inherited
 * from ContentReader. List queries go through getSmsBy, which maps each row with SmsMapper.
 * Address filters pair a LIKE pattern from SmsHelper.formatNumberSelection with an exact match on
 * the raw address. Each method that opens a cursor closes it before returning normally, and the
 * class keeps no per-call state in fields.
 */
package com.allelor.dl.local.device.sms.data.dao;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.allelor.bl.exceptions.DAOException;
import com.allelor.bl.exceptions.ModelException;
import com.allelor.dl.local.base.ContentReader;
import com.allelor.dl.local.device.contacts.data.entity.DeviceContactEntity;
import com.allelor.dl.local.device.sms.data.entity.DeviceSmsEntity;
import com.allelor.entities.channel.SmsLogDate;
import com.allelor.util.CanvyUtils;
import com.allelor.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmsReader extends ContentReader {
    private final static String TAG = "SmsReader";

    public SmsReader(Context context) {
        super(context);
    }

    @Override
    protected String getDefaultSortOrder() {
        return SmsUtil.getDefaultSortOrder();
    }

    @Override
    protected Uri getDefaultUri() {
        return SmsUtil.getContentUri();
    }

    /**
     * A dateFrom of zero or below leaves the selection and its arguments null, so every message
     * comes back in the default sort order.
     */
    List<DeviceSmsEntity> getAllSms(long dateFrom) throws DAOException {
        String selection = null;
        String selectionArgs[] = null;
        if (dateFrom > 0) {
            selection = "(" + SmsUtil.getDate() + " >= ?)";
            selectionArgs = new String[]{(dateFrom + "")};
        }
        return getSmsBy(getDefaultUri(), getDefaultSortOrder(), selection, selectionArgs);
    }

    public List<DeviceSmsEntity> getAllSmsPaged(int page) throws DAOException {
        Calendar cal = Calendar.getInstance();
        // The day arithmetic goes through Calendar, so a page boundary lands on the same
        // wall-clock time even across a daylight-saving change. The extra 7 days below also go
        // through Calendar.
        cal.add(Calendar.DATE, -7 * page);
        // Page 0 runs from seven days ago up to now, and page 1 covers the seven days before that.
        // For example, page 2 starts 21 days ago (inclusive) and ends 14 days ago (exclusive).
        long batchBegin = cal.getTimeInMillis();
        cal.add(Calendar.DATE, -7);
        long batchStart = cal.getTimeInMillis();

        // The upper bound is exclusive, so a message dated exactly on a page boundary is returned
        // on only one page.
        String selection = "(" + SmsUtil.getDate() + " >= ? AND " + SmsUtil.getDate() + " < ? )";
        String selectionArgs[] = {String.valueOf(batchStart), String.valueOf(batchBegin)};

        return getSmsBy(getDefaultUri(), getDefaultSortOrder(), selection, selectionArgs);
    }

    /**
     * Uses the same seven-day windows as getAllSmsPaged, but here the upper bound is inclusive.
     * Rows must also match the address, either through the LIKE pattern or exactly.
     */
    List<DeviceSmsEntity> getAllSmsForAddress(int page, String address) throws DAOException {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -7 * page);
        long batchBegin = cal.getTimeInMillis();
        cal.add(Calendar.DATE, -7);
        long batchStart = cal.getTimeInMillis();

        String selection = "((" + SmsUtil.getDate() + " >= ?) AND (" + SmsUtil.getDate() + " <= ?) AND (" + SmsUtil.getAddress() + " LIKE ? OR " + SmsUtil.getAddress() + "=? ))";
        String selectionArgs[] = {String.valueOf(batchStart), String.valueOf(batchBegin), SmsHelper.formatNumberSelection(address), address};

        return getSmsBy(getDefaultUri(), getDefaultSortOrder(), selection, selectionArgs);
    }

    /**
     * The before argument acts as a lower bound here: only rows dated at or after it match.
     */
    public List<DeviceSmsEntity> getSmsForAddress(String address, long before) throws DAOException {
        String selection = "(" + SmsUtil.getDate() + " >= ? AND (" + SmsUtil.getAddress() + " LIKE ? OR " + SmsUtil.getAddress() + "=? ))";
        String selectionArgs[] = {String.valueOf(before), SmsHelper.formatNumberSelection(address), address};

        return getSmsBy(getDefaultUri(), getDefaultSortOrder(), selection, selectionArgs);
    }

    /**
     * Returns one SmsLogDate (type, date, read flag) per matching row without mapping full
     * entities. A failed query is logged and yields an empty list instead of an exception.
     */
    public List<SmsLogDate> getSmsLogDateForAddress(String address, long before) {
        List<SmsLogDate> dates = new ArrayList<>();
        String selection = "(" + SmsUtil.getDate() + " >= ? AND (" + SmsUtil.getAddress() + " LIKE ? OR " + SmsUtil.getAddress() + "=? ))";
        String selectionArgs[] = {String.valueOf(before), SmsHelper.formatNumberSelection(address), address};
        Cursor cursor = null;
        try {
            cursor = getCursor(getDefaultUri(), null, selection, selectionArgs, null);
        } catch (DAOException e) {
            Log.e(TAG, "getSmsLogDateForAddress", e);
        }
        // cursor is null here either when getCursor threw or when it returned null, and in both
        // cases the caller gets the empty list.
        if (cursor == null) {
            return dates;
        }

        if (cursor.moveToFirst()) {
            do {

                int readInd = cursor.getColumnIndex(SmsUtil.getRead());
                int dateInd = cursor.getColumnIndex(SmsUtil.getDate());
                int typeInd = cursor.getColumnIndex(SmsUtil.getType());

                // Rows lacking any of the three columns are skipped, and read counts as true only
                // when the stored value is exactly 1.
                if (readInd != -1 && dateInd != -1 && typeInd != -1) {
                    dates.add(new SmsLogDate(cursor.getInt(typeInd), cursor.getLong(dateInd), cursor.getInt(readInd) == 1));
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return dates;
    }

    /**
     * New means inbox-type messages still marked unread (read = 0) and dated at or after dateFrom.
     * Unlike getAllSms, a dateFrom of 0 still adds the date condition.
     */
    List<DeviceSmsEntity> getAllNewSms(long dateFrom) throws DAOException {
        String selection = "(" + SmsUtil.getDate() + " >=? AND " + SmsUtil.getType() + " = ? AND " + SmsUtil.getRead() + " = ? )";
        String[] selectionArgs = {String.valueOf(dateFrom), String.valueOf(SmsUtil.getMessageTypeInbox()), "0"};
        return getSmsBy(getDefaultUri(), getDefaultSortOrder(), selection, selectionArgs);
    }

    /**
     * A dateFrom above zero adds a lower date bound. Only the row count is used, so the row
     * contents are never read.
     */
    int getAllIncomingSmsCount(long dateFrom) throws DAOException {
        String selection = "(" + SmsUtil.getType() + " = ? )";
        String selectionArgs[] = new String[]{"" + SmsUtil.getMessageTypeIncoming()};
        if (dateFrom > 0) {
            selection = "(" + SmsUtil.getDate() + " >= ? AND " + SmsUtil.getType() + " = ? )";
            selectionArgs = new String[]{"" + dateFrom, "" + SmsUtil.getMessageTypeIncoming()};
        }
        // With no date filter this counts every row of the incoming type.
        Cursor cursor = getCursorForSelection(selection, selectionArgs);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Mirrors getAllIncomingSmsCount, but filters on the sent message type.
     */
    int getAllOutgoingSmsCount(long dateFrom) throws DAOException {
        String selection = "(" + SmsUtil.getType() + " = ? )";
        String selectionArgs[] = new String[]{"" + SmsUtil.getMessageTypeOutgoing()};
        if (dateFrom > 0) {
            selection = "(" + SmsUtil.getDate() + " >= ? AND " + SmsUtil.getType() + " = ? )";
            selectionArgs = new String[]{"" + dateFrom, "" + SmsUtil.getMessageTypeOutgoing()};
        }
        Cursor cursor = getCursorForSelection(selection, selectionArgs);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Builds one entity per distinct non-empty address, and each entity holds only that address.
     * The first row in cursor order wins for each address, and the returned list follows HashMap
     * order, not cursor order.
     */
    List<DeviceSmsEntity> getDistinctSms(long dateFrom) throws DAOException {
        Map<String, DeviceSmsEntity> msgs = new HashMap<>();
        // On API level M and later, the READ_SMS runtime permission is checked first; if it is
        // missing, the method throws UnsupportedOperationException without querying.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getContext().checkSelfPermission("android.permission.READ_SMS") != PackageManager.PERMISSION_GRANTED) {
            throw new UnsupportedOperationException("Permission not granted for READ_SMS.");
        }
        String selection = "(" + SmsUtil.getDate() + " >= ?)";
        String selectionArgs[] = {"" + dateFrom};
        Cursor cursor = getCursorForSelection(selection, selectionArgs);

        if (cursor.moveToFirst()) {
            do {
                DeviceSmsEntity dto = new DeviceSmsEntity();

                int addressIndex = cursor.getColumnIndex(SmsUtil.getAddress());

                if (addressIndex != -1)
                    dto.setAddress(cursor.getString(addressIndex));


                // Rows whose address is null or empty are dropped.
                if (!TextUtils.isEmpty(dto.getAddress())) {
                    DeviceSmsEntity exist = msgs.get(dto.getAddress());
                    if (exist == null) {
                        msgs.put(dto.getAddress(), dto);
                    }
                }


            } while (cursor.moveToNext());
        }
        cursor.close();

        return new ArrayList<>(msgs.values());
    }

    /**
     * Counts rows dated at or after dateFrom, or all rows when dateFrom is zero or below.
     * Projecting only the date column keeps each fetched row small.
     */
    int getTotalOfSms(long dateFrom) throws DAOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getContext().checkSelfPermission("android.permission.READ_SMS") != PackageManager.PERMISSION_GRANTED) {
            throw new UnsupportedOperationException("Permission not granted for READ_CALL_LOG.");
        }
        String selection = null;
        String selectionArgs[] = null;
        if (dateFrom > 0) {
            selection = "(" + SmsUtil.getDate() + " >= ?)";
            selectionArgs = new String[]{"" + dateFrom};
        }
        Cursor cursor = getCursor(getDefaultUri(), new String[]{String.valueOf(SmsUtil.getDate())}, selection, selectionArgs, null);
        int nb = cursor.getCount();
        cursor.close();
        return nb;
    }

    /**
     * Appending LIMIT 1 to an ascending date sort returns just the earliest row. With no rows, the
     * result is Long.MAX_VALUE, which is later than any real date.
     */
    long getOldestDate() throws DAOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getContext().checkSelfPermission("android.permission.READ_SMS") != PackageManager.PERMISSION_GRANTED) {
            throw new UnsupportedOperationException("Permission not granted for READ_CALL_LOG.");
        }
        long startDate;
        Cursor cursor = getCursor(getDefaultUri(), new String[]{String.valueOf(SmsUtil.getDate())}, null, null, SmsUtil.getDate() + " ASC LIMIT 1");
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            startDate = cursor.getLong(cursor.getColumnIndex(SmsUtil.getDate()));
        } else {
            startDate = Long.MAX_VALUE;
        }
        cursor.close();
        return startDate;
    }

    /**
     * Works like getOldestDate(), but only rows whose address matches the LIKE pattern or equals
     * address exactly are considered.
     */
    long getOldestDate(String address) throws DAOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getContext().checkSelfPermission("android.permission.READ_SMS") != PackageManager.PERMISSION_GRANTED) {
            throw new UnsupportedOperationException("Permission not granted for READ_CALL_LOG.");
        }
        long startDate;
        String selection = "(" + SmsUtil.getAddress() + " LIKE ? OR " + SmsUtil.getAddress() + "=? )";
        String selectionArgs[] = {SmsHelper.formatNumberSelection(address), address};
        Cursor cursor = getCursor(getDefaultUri(), new String[]{String.valueOf(SmsUtil.getDate())}, selection, selectionArgs, SmsUtil.getDate() + " ASC LIMIT 1");
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            startDate = cursor.getLong(cursor.getColumnIndex(SmsUtil.getDate()));
        } else {
            startDate = Long.MAX_VALUE;
        }
        cursor.close();
        return startDate;
    }

    /**
     * Queries the inbox URI instead of the default one, so only inbox messages with read = 0 come
     * back, with no date bound.
     */
    List<DeviceSmsEntity> getAllNotReadSms() throws DAOException {
        Uri inboxUri = SmsUtil.getContentInboxUri();
        String selectionArgs[] = {"0"};
        String selection = "(" + SmsUtil.getRead() + "= ?)";
        return getSmsBy(inboxUri, getDefaultSortOrder(), selection, selectionArgs);
    }

    /**
     * Sorts newest first and keeps one row, returning null when nothing matches.
     */
    public DeviceSmsEntity getLastSmsForNumber(String number) throws DAOException {
        String sortOrder = SmsUtil.getDate() + " DESC LIMIT 1";
        String selection = SmsUtil.getAddress() + " LIKE ? OR " + SmsUtil.getAddress() + "=?";
        String selectionArgs[] = {SmsHelper.formatNumberSelection(number), number};

        List<DeviceSmsEntity> list = getSmsBy(getDefaultUri(), sortOrder, selection, selectionArgs);

        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Shared mapper for the list queries: each row goes through SmsMapper.from. A row that fails
     * with ModelException or DAOException is logged and skipped, so the list can be shorter than
     * the cursor. A DAOException from getCursor itself propagates to the caller.
     */
    public List<DeviceSmsEntity> getSmsBy(Uri uri, String sortOrder, String selection, String[] selectionArgs) throws DAOException {
        List<DeviceSmsEntity> sms = new ArrayList<>();
        // Both maps are created once per call and handed to the mapper for every row, so anything
        // it stores in them is shared across this query's rows and discarded afterwards.
        HashMap<String, DeviceContactEntity> contactsMap = new HashMap<>();
        HashMap<String, String> contactsImages = new HashMap<>();
        Cursor cursor = getCursor(uri, null, selection, selectionArgs, sortOrder);
        DeviceSmsEntity dto;
        if (cursor.moveToFirst()) {
            do {
                try {
                    dto = SmsMapper.from(getContext(), cursor, contactsMap, contactsImages);
                    sms.add(dto);
                } catch (ModelException | DAOException e) {
                    Log.e("SMSReader", "getSmsBy", e);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        return sms;
    }

    /**
     * Counts rows for address dated at or after dateFrom. The method returns 0 instead of throwing
     * when the query fails, and the finally block closes the cursor on both paths.
     */
    public int countEntries(String address, long dateFrom) {
        String selection = SmsUtil.getDate() + " >= ? AND (" + SmsUtil.getAddress() + " LIKE ? OR " + SmsUtil.getAddress() + "=?)";
        String[] selectionArgs = {String.valueOf(dateFrom), SmsHelper.formatNumberSelection(address), address};
        Cursor cursor = null;
        try {
            cursor = getCursorForSelection(selection, selectionArgs);
            return cursor.getCount();
        } catch (DAOException e) {
            Log.e(TAG, "countEntries", e);
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The limit is appended to the sort order to cap how many rows are fetched. Entries are keyed
     * "Column 0", "Column 1" and so on, from the strings listCursorColumns yields. Because i is
     * reset for each row, every row writes the same keys, so the values left at the end come from
     * the last row visited.
     */
    Map<String, Object> getAllSmsAsTable(long dateFrom, int limit) throws DAOException {
        Map<String, Object> ret = new HashMap<>();

        String selection = null;
        String selectionArgs[] = null;
        if (dateFrom > 0) {
            selection = "(" + SmsUtil.getDate() + " >= ?)";
            selectionArgs = new String[]{"" + dateFrom};
        }
        int i = 0;
        Cursor cursor = getCursor(getDefaultUri(), null, selection, selectionArgs, getDefaultSortOrder() + " LIMIT " + limit);
        if (cursor.moveToFirst()) {
            do {
                i = 0;
                for (String entry : CanvyUtils.DB.listCursorColumns(cursor)) {
                    ret.put("Column " + i, entry);
                    i++;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return ret;
    }


}
