/*
 * Reads the message history table through the content provider. Most query methods build a
 * selection with ? placeholders plus a matching argument array. They pass both to
 * getAppsMessagesForSelectionWithSort, which opens a cursor, maps its rows with
 * AppsMessageHistoryMapper and closes it. Methods that give no sort order use the default, date
 * ASC. Single-row lookups append "LIMIT 1" to the sort order and return null when nothing matches.
 * The count and oldest-date methods read their cursors directly.
 */
package com.allelor.dl.local.appMessage.dao;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.allelor.bl.exceptions.DAOException;
import com.allelor.clean.legacy.repository.PackageChannelTypeMapper;
import com.allelor.dl.local.appMessage.entity.AppsMessageHistoryEntity;
import com.allelor.dl.local.appMessage.entity.AppsMessageHistoryEntity.MessageType;
import com.allelor.dl.local.base.ContentReader;
import com.allelor.dl.local.provider.CanvyContracts;
import com.allelor.entities.channel.ChannelType;
import com.allelor.util.CanvyUtils;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AppsMessageHistoryReader extends ContentReader {

    // Tolerance around a message date when looking for the same message
    private static final long RANGE = TimeUnit.MILLISECONDS.toMillis(500);

    public AppsMessageHistoryReader(Context appContext) {
        super(appContext);
    }

    @Override
    protected Uri getDefaultUri() {
        return CanvyContracts.AppsMessageHistory.CONTENT_URI;
    }

    List<AppsMessageHistoryEntity> getAppsMessagesHistorySinceDate(long sinceDate) throws DAOException {
        String selection = "(date >= ? )";

        return getAppsMessagesForSelection(
                selection,
                new String[]{String.valueOf(sinceDate)}
        );
    }

    List<AppsMessageHistoryEntity> getAppsMessagesHistorySinceDate(long sinceDate, MessageType messageType) throws DAOException {
        String selection = "(date >= ? AND message_type = ? )";

        return getAppsMessagesForSelection(
                selection,
                new String[]{String.valueOf(sinceDate),
                        String.valueOf(messageType.getValue())
                }
        );
    }

    /**
     * New means read = 0 and Notification type; the 0 is bound as the string "0".
     */
    List<AppsMessageHistoryEntity> getAllNewAppsMessagesHistory(long sinceDate) throws DAOException {
        String selection = "(date >= ? AND read = ? AND message_type = ? )";

        return getAppsMessagesForSelection(
                selection,
                new String[]{String.valueOf(sinceDate),
                        String.valueOf(0),
                        String.valueOf(MessageType.Notification.getValue())
                }
        );
    }

    /**
     * Unlike the package-private queries, a DAOException here gives back an empty list instead of
     * propagating. The package name is fixed in the argument array.
     */
    public List<AppsMessageHistoryEntity> getAllNewEmails(long sinceDate) {
        String selection = "(date >= ? AND read = ? AND package_name = ? AND message_type = ? )";

        String[] members = new String[]{String.valueOf(sinceDate),
                String.valueOf(0),
                "com.allelor.email",
                String.valueOf(MessageType.Notification.getValue())
        };
        try {
            return getAppsMessagesForSelection(
                    selection,
                    members
            );
        } catch (DAOException e) {
            return Collections.emptyList();
        }
    }

    public List<AppsMessageHistoryEntity> getAllNewWhatsapps(long sinceDate) {
        String selection = "(date >= ? AND read = ? AND package_name = ? AND message_type = ? )";

        String[] members = new String[]{String.valueOf(sinceDate),
                String.valueOf(0),
                "com.whatsapp",
                String.valueOf(MessageType.Notification.getValue())
        };
        try {
            return getAppsMessagesForSelection(
                    selection,
                    members
            );
        } catch (DAOException e) {
            return Collections.emptyList();
        }
    }

    /**
     * Exact millisecond equality on date; getAppsMessagesHistoryAtDateForPackageName allows a
     * tolerance window instead.
     */
    List<AppsMessageHistoryEntity> getAppsMessagesHistoryAtDate(long sentDate, MessageType messageType) throws DAOException {
        String selection = "(date = ? AND message_type = ? )";

        return getAppsMessagesForSelection(
                selection,
                new String[]{String.valueOf(sentDate),
                        String.valueOf(messageType.getValue())
                }
        );
    }

    /**
     * The projection holds only date, and the count comes from cursor.getCount. Rows of types
     * other than Notification and Outgoing are not counted.
     */
    int getTotalOfMessages(long sinceDate) throws DAOException {
        String selection = "(date >= ? AND ( message_type = ? OR message_type = ? ) )";

        Cursor cursor = getCursor(
                getDefaultUri(),
                new String[]{String.valueOf("date")},
                selection,
                new String[]{String.valueOf(sinceDate),
                        String.valueOf(MessageType.Notification.getValue()),
                        String.valueOf(MessageType.Outgoing.getValue())
                },
                null);
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Long.MAX_VALUE is the result when the table is empty. LIMIT rides in the sort order string,
     * so at most the single earliest date is fetched.
     */
    long getOldestDate() throws DAOException {
        Cursor cursor = getCursor(
                getDefaultUri(),
                new String[]{String.valueOf("date")},
                null, null, "date ASC LIMIT 1");
        long oldestTime = Long.MAX_VALUE;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // The column index is found because date is the only projected column.
            oldestTime = cursor.getLong(cursor.getColumnIndex("date"));
        }
        cursor.close();

        return oldestTime;
    }
    
    /**
     * The same lookup narrowed to rows whose package_name and title both equal the arguments
     * exactly.
     */
    long getOldestDate(String packageName,String title) throws DAOException {

        String selection = "(package_name = ?  AND title = ? )";

        Cursor cursor = getCursor(
                getDefaultUri(),
                new String[]{String.valueOf("date")},
                selection,
                new String[]{packageName,title}, "date ASC LIMIT 1");

        long oldestTime = Long.MAX_VALUE;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            oldestTime = cursor.getLong(cursor.getColumnIndex("date"));
        }
        cursor.close();

        return oldestTime;
    }

    /**
     * RANGE is 500 ms and BETWEEN includes both ends. Example: sentDate 10_000 matches dates from
     * 9_500 through 10_500 for this package and type.
     */
    List<AppsMessageHistoryEntity> getAppsMessagesHistoryAtDateForPackageName(long sentDate, String packageName, MessageType messageType) throws DAOException {
        String selection = "(date BETWEEN ? AND ? AND package_name = ? AND message_type = ? )";

        return getAppsMessagesForSelection(
                selection,
                new String[]{String.valueOf(sentDate - RANGE),
                        String.valueOf(sentDate + RANGE),
                        packageName,
                        String.valueOf(messageType.getValue())
                }
        );
    }

    /**
     * Newest first, at most limit rows dated at or before chatDate, whose title is the data or the
     * display name of one of the contact's channels (contact_channel rows with this contact_id).
     * Because limit is an int, concatenating it adds only digits to the sort order.
     */
    List<AppsMessageHistoryEntity> getAppsMessagesHistoryForContact(long contactId, long chatDate, int limit) throws DAOException {
        String sortOrder = "date DESC LIMIT " + String.valueOf(limit);
        // contactId is bound twice because each subquery of the UNION has its own placeholder.
        String selection = "(date <= ?  AND title IN (SELECT data FROM contact_channel WHERE contact_id = ? "
                + "UNION SELECT display_name FROM contact_channel WHERE contact_id = ? ) )";

        return getAppsMessagesForSelectionWithSort(
                selection,
                new String[]{String.valueOf(chatDate),
                        String.valueOf(contactId),
                        String.valueOf(contactId)},
                sortOrder
        );
    }


    /**
     * data and displayName are bound unchanged as LIKE patterns against both title and text, so
     * any wildcards must come from the caller. Only Notification rows are searched.
     */
    @Nullable
    public AppsMessageHistoryEntity getLastNotificationAppsMessagesHistoryForData(String data, String displayName) throws DAOException {

        String selection = "((title LIKE ?  OR text LIKE ? ) AND message_type = ? )";

        String sortOrder_last_one = "date DESC LIMIT 1";

        List<AppsMessageHistoryEntity> appsMessagesForSelectionWithSort = getAppsMessagesForSelectionWithSort(
                selection,
                new String[]{
                        data,
                        data,
                        String.valueOf(MessageType.Notification.getValue())
                },
                sortOrder_last_one
        );
        // A match on data wins; displayName is queried only when data finds nothing.
        if (appsMessagesForSelectionWithSort.size() > 0){
            return appsMessagesForSelectionWithSort.get(0);
        }else{

            // Fall back to matching the display name
            appsMessagesForSelectionWithSort = getAppsMessagesForSelectionWithSort(
                    selection,
                    new String[]{
                            displayName,
                            displayName,
                            String.valueOf(MessageType.Notification.getValue())
                    },
                    sortOrder_last_one
            );
            if (appsMessagesForSelectionWithSort.size() > 0){
                return appsMessagesForSelectionWithSort.get(0);
            }else{
                return null;
            }
        }
    }

    /**
     * No message type filter here, so outgoing rows of the email package can also be returned.
     */
    @Nullable
    public AppsMessageHistoryEntity getLastEmail(String displayName) throws DAOException {
        String selection = "((title LIKE ?  OR text LIKE ? ) AND package_name = ? )";

        String sortOrder_last_one = "date DESC LIMIT 1";

        List<AppsMessageHistoryEntity> appsMessagesForSelectionWithSort = getAppsMessagesForSelectionWithSort(
                selection,
                new String[]{
                        displayName,
                        displayName,
                        "com.allelor.email"
                },
                sortOrder_last_one
        );
        if (appsMessagesForSelectionWithSort.size() > 0){
            return appsMessagesForSelectionWithSort.get(0);
        }else{
            return null;
        }
    }

    @Nullable
    public AppsMessageHistoryEntity getLastWhatsapp(String displayName) throws DAOException {
        String selection = "((title LIKE ?  OR text LIKE ? ) AND package_name = ? )";

        String sortOrder_last_one = "date DESC LIMIT 1";

        List<AppsMessageHistoryEntity> appsMessagesForSelectionWithSort = getAppsMessagesForSelectionWithSort(
                selection,
                new String[]{
                        displayName,
                        displayName,
                        "com.whatsapp"
                },
                sortOrder_last_one
        );
        if (appsMessagesForSelectionWithSort.size() > 0){
            return appsMessagesForSelectionWithSort.get(0);
        }else{
            return null;
        }
    }

    /**
     * Despite the annotation, the shown path returns an empty list rather than null when there are
     * no rows.
     */
    @Nullable
    List<AppsMessageHistoryEntity> getAllAppsMessagesHistory() throws DAOException {

        String sortOrder_last_one = "date DESC";

        return getAppsMessagesForSelectionWithSort(
                null,
                null,
                sortOrder_last_one
        );
    }

    /**
     * The channel type is mapped to a package name, which is used as a LIKE pattern. The single
     * filter is matched against both title and text.
     */
    public List<AppsMessageHistoryEntity> getAppsMessagesHistory(long startDate, ChannelType channelType, String filter) throws DAOException {

        PackageChannelTypeMapper packageChannelTypeMapper = new PackageChannelTypeMapper();
        String channelTypePackageName = packageChannelTypeMapper.map(channelType);

        String sortOrder_last_one = "date DESC";
        String selection = "( (date >= ? AND package_name LIKE ?) AND (title LIKE ? OR text LIKE ?  ) )";

        return getAppsMessagesForSelectionWithSort(
                selection,
                new String[]{
                        String.valueOf(startDate),
                        channelTypePackageName,
                        filter,
                        filter
                },
                sortOrder_last_one
        );

    }

    /**
     * For week 1, endTime is now minus 7 calendar days and startTime 7 calendar days earlier.
     * The window is half-open: [startTime, endTime).
     */
    List<AppsMessageHistoryEntity> getIncomingAppsMessagesHistoryPaged(int week) throws DAOException {

        Calendar calendar = Calendar.getInstance();
        // Calendar.add on DATE moves by calendar days in local time. Example: week 2 gives endTime
        // now minus 14 days and startTime now minus 21 days.
        calendar.add(Calendar.DATE, (week * -7));

        long endTime = calendar.getTimeInMillis();

        calendar.add(Calendar.DATE, -7);
        long startTime = calendar.getTimeInMillis();


        String sortOrder_desc = "date DESC";
        String selection = "(date >= ? AND date < ? AND message_type =? )";

        return getAppsMessagesForSelectionWithSort(
                selection,
                new String[]{
                        String.valueOf(startTime),
                        String.valueOf(endTime),
                        String.valueOf(MessageType.Notification.getValue())
                },
                sortOrder_desc
        );
    }

    /**
     * AND binds tighter than OR, so the built selection reads (title LIKE local5Digit AND
     * package_name = packageName) OR title = last8DigitPhoneNumber, ignoring case. The package
     * filter therefore limits only the LIKE branch. Message type is not filtered.
     */
    AppsMessageHistoryEntity getLastNotificationForNumber(String last8DigitPhoneNumber, String local5Digit, String packageName) throws DAOException {

        String sortOrder_last_one = "date DESC LIMIT 1";

        StringBuilder selection = new StringBuilder();
        selection.append("title")
                .append(" LIKE ? ");

        if (!CanvyUtils.Text.isEmpty(packageName)){
            selection.append("AND ")
                    .append("package_name=? ");
        }

        selection.append("OR ")
                .append("title")
                .append(" = ? COLLATE NOCASE");

        String[] selectionArgs;
        // The argument order must follow the placeholder order above, with packageName in the
        // middle only when its placeholder was appended.
        if (CanvyUtils.Text.isEmpty(packageName)) {
            selectionArgs = new String[]{
                    local5Digit,
                    last8DigitPhoneNumber
            };
        }else{
            selectionArgs = new String[]{
                    local5Digit,
                    packageName,
                    last8DigitPhoneNumber
            };
        }

        List<AppsMessageHistoryEntity> messageHistoryEntities =getAppsMessagesForSelectionWithSort(
                    selection.toString(),
                    selectionArgs
                    , sortOrder_last_one
            );

        if ( messageHistoryEntities != null && messageHistoryEntities.size()> 0){
            return messageHistoryEntities.get(0);
        }else{
            return  null;
        }
    }

    private List<AppsMessageHistoryEntity> getAppsMessagesForSelection(String selection, String[] selectionArgs) throws DAOException {
        String sortOrder = getDefaultSortOrder();

        return getAppsMessagesForSelectionWithSort(selection, selectionArgs, sortOrder);
    }

    /**
     * The entities hold values copied out of the cursor, so closing it afterwards is safe. When no
     * rows match, the result is the immutable Collections.emptyList.
     */
    private List<AppsMessageHistoryEntity> getAppsMessagesForSelectionWithSort(String selection, String[] selectionArgs, String sortOrder) throws DAOException {
        Cursor cursor = getCursorForSelectionWithSort(selection, selectionArgs, sortOrder);
        List<AppsMessageHistoryEntity> appsMessagesHistory = Collections.emptyList();
        if (cursor.moveToFirst()) {
            appsMessagesHistory = AppsMessageHistoryMapper.toAppsMessageHistoryModelList(cursor);
        }
        cursor.close();
        return appsMessagesHistory;
    }

    @Override
    protected String getDefaultSortOrder() {
        return "date ASC";
    }
}
