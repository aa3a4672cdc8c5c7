/*
 * Gives static access to the message history store. Each call builds a fresh reader, creator or
 * updater bound to the given context and hands the work to it, so no state is kept between calls.
 * Most query methods pass DAOException on to the caller. getAppsMessagesHistory instead logs the
 * exception and returns an empty list. Writes go through the creator and updater, which use the
 * content resolver directly.
 */
package com.allelor.dl.local.appMessage.dao;

import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.allelor.bl.exceptions.DAOException;
import com.allelor.dl.local.appMessage.entity.AppsMessageHistoryEntity;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.channel.ChannelType;
import com.allelor.util.Log;

import java.util.Collections;
import java.util.List;

public class AppsMessageHistoryHelper {
    private static final String TAG = "AppsMessageHistoryHelper";

    /**
     * The reader counts only Notification and Outgoing rows dated at or after sinceDate, and
     * counts the rows of a cursor rather than running a SQL count.
     */
    public static int getTotalOfMessages(Context appContext, long sinceDate) throws DAOException {
        AppsMessageHistoryReader appsMessageHistoryReader = new AppsMessageHistoryReader(appContext);
        return appsMessageHistoryReader.getTotalOfMessages(sinceDate);
    }

    /**
     * Returns Long.MAX_VALUE when the table has no rows, so an empty store compares as later than
     * any real date.
     */
    public static long getOldestDate(Context appContext) throws DAOException {
        AppsMessageHistoryReader appsMessageHistoryReader = new AppsMessageHistoryReader(appContext);
        return appsMessageHistoryReader.getOldestDate();
    }
    
    /**
     * The third argument is matched exactly against the title column, together with the package
     * name. The result is Long.MAX_VALUE when no row matches.
     */
    public static long getOldestDate(Context appContext,String packageName,String data) throws DAOException {
        AppsMessageHistoryReader appsMessageHistoryReader = new AppsMessageHistoryReader(appContext);
        return appsMessageHistoryReader.getOldestDate(packageName,data);
    }

    /**
     * Rows at or after sinceDate of every type, oldest first; an empty list when none match.
     */
    public static List<AppsMessageHistoryEntity> getAppsMessagesHistorySinceDate(Context appContext, long sinceDate) throws DAOException {
        AppsMessageHistoryReader appsMessageHistoryReader = new AppsMessageHistoryReader(appContext);
        List<AppsMessageHistoryEntity> appsMessagesHistory = appsMessageHistoryReader.getAppsMessagesHistorySinceDate(sinceDate);
        return appsMessagesHistory;
    }

    /**
     * Only unread Notification rows at or after sinceDate are returned.
     */
    public static List<AppsMessageHistoryEntity> getAllNewAppsMessagesHistory(Context appContext, long sinceDate) throws DAOException {
        AppsMessageHistoryReader appsMessageHistoryReader = new AppsMessageHistoryReader(appContext);
        List<AppsMessageHistoryEntity> appsMessagesHistory = appsMessageHistoryReader.getAllNewAppsMessagesHistory(sinceDate);
        return appsMessagesHistory;
    }

    public static List<AppsMessageHistoryEntity> getAppsMessagesHistorySinceDate(Context appContext, long sinceDate, AppsMessageHistoryEntity.MessageType messageType) throws DAOException {
        AppsMessageHistoryReader appsMessageHistoryReader = new AppsMessageHistoryReader(appContext);
        List<AppsMessageHistoryEntity> appsMessagesHistory = appsMessageHistoryReader.getAppsMessagesHistorySinceDate(sinceDate, messageType);
        return appsMessagesHistory;
    }

    /**
     * Matches the stored date exactly to the millisecond, with no tolerance window.
     */
    public static List<AppsMessageHistoryEntity> getAppsMessagesHistoryAtDate(Context appContext, long sentDate, AppsMessageHistoryEntity.MessageType messageType) throws DAOException {
        AppsMessageHistoryReader appsMessageHistoryReader = new AppsMessageHistoryReader(appContext);
        return appsMessageHistoryReader.getAppsMessagesHistoryAtDate(sentDate, messageType);
    }

    /**
     * Newest first, at most noOfEntities rows, each titled with one of the contact's channel
     * values.
     */
    public static List<AppsMessageHistoryEntity> getAppsMessagesHistoryForContact(Context appContext, long contactId, long sentDate, int noOfEntities) throws DAOException {
        AppsMessageHistoryReader appsMessageHistoryReader = new AppsMessageHistoryReader(appContext);
        return appsMessageHistoryReader.getAppsMessagesHistoryForContact(contactId, sentDate, noOfEntities);
    }

    /**
     * Near means within 500 ms either side of sentDate, both ends included, for the given package
     * and type.
     */
    public static List<AppsMessageHistoryEntity> getAppsMessagesNearDateForPackageName(Context appContext, long sentDate, String packageName, AppsMessageHistoryEntity.MessageType messageType) throws DAOException {
        AppsMessageHistoryReader appsMessageHistoryReader = new AppsMessageHistoryReader(appContext);
        return appsMessageHistoryReader.getAppsMessagesHistoryAtDateForPackageName(sentDate, packageName, messageType);
    }

    /**
     * Tries query first and displayName only when query finds nothing; returns null when neither
     * matches a Notification row.
     */
    public static AppsMessageHistoryEntity getLastNotificationAppsMessagesHistoryForData(Context appContext, String query, String displayName) throws DAOException {
        AppsMessageHistoryReader appsMessageHistoryReader = new AppsMessageHistoryReader(appContext);
        return appsMessageHistoryReader.getLastNotificationAppsMessagesHistoryForData(query, displayName);
    }

    /**
     * The whole table, newest first; an empty list when it has no rows.
     */
    public static List<AppsMessageHistoryEntity> getAllAppsMessagesHistory(Context appContext) throws DAOException {
        AppsMessageHistoryReader appsMessageHistoryReader = new AppsMessageHistoryReader(appContext);
        return appsMessageHistoryReader.getAllAppsMessagesHistory();
    }

    /**
     * A DAOException is logged and swallowed here, so callers get the empty list from
     * Collections.emptyList, which cannot be added to.
     */
    public static List<AppsMessageHistoryEntity> getAppsMessagesHistory(Context appContext, long sinceDate, ChannelType channelType, String filter) {
        List<AppsMessageHistoryEntity> appsMessageHistories = Collections.emptyList();
        AppsMessageHistoryReader appsMessageHistoryReader = new AppsMessageHistoryReader(appContext);
        try {
            appsMessageHistories = appsMessageHistoryReader.getAppsMessagesHistory(sinceDate, channelType, filter);
        } catch (DAOException e) {
            Log.e(TAG, "getAppsMessagesHistory", e);
        }
        return appsMessageHistories;
    }

    /**
     * week 0 covers the last 7 days, week 1 the 7 days before that, and so on.
     */
    public static List<AppsMessageHistoryEntity> getIncomingAppsMessagesHistoryPaged(Context context, int week) throws DAOException {
        AppsMessageHistoryReader appsMessageHistoryReader = new AppsMessageHistoryReader(context);
        return appsMessageHistoryReader.getIncomingAppsMessagesHistoryPaged(week);
    }

    /**
     * True when a row of messageType from the same package lies within 500 ms of the entity's
     * date; the entity itself need not be stored.
     */
    public static boolean haveAppsMessage(Context context, AppsMessageHistoryEntity appsMessageHistory, AppsMessageHistoryEntity.MessageType messageType) throws DAOException {
        List<AppsMessageHistoryEntity> appsMessagesNearDateForPackageName = getAppsMessagesNearDateForPackageName(context, appsMessageHistory.getDate(), appsMessageHistory.getPackageName(), messageType);
        return appsMessagesNearDateForPackageName != null && appsMessagesNearDateForPackageName.size() > 0;
    }

    public static void insertAppsMessage(Context appContext, AppsMessageHistoryEntity appsMessageHistoryEntity)
            throws RemoteException, OperationApplicationException {

        AppsMessageHistoryCreator creator = new AppsMessageHistoryCreator(appContext);
        creator.insertAppsMessage(appsMessageHistoryEntity);
    }

    /**
     * Sets read to 1 on unread Notification rows whose title equals the channel's data or display
     * name, ignoring case, within the packages listed for that channel type.
     */
    public static void markAsRead(Context context, ContactChannelEntity contactChannelEntity) {
        AppsMessageHistoryUpdater updater = new AppsMessageHistoryUpdater(context);
        updater.markAsRead(contactChannelEntity);
    }

    /**
     * The channel is first mapped to a contact channel entity, then handled like the overload
     * above.
     */
    public static void markAsRead(Context context, Channel channel) {
        AppsMessageHistoryUpdater updater = new AppsMessageHistoryUpdater(context);
        updater.markAsRead(channel);
    }

    /**
     * Marks every unread Notification row of this package as read, whatever its title.
     */
    public static void markAsReadPackage(Context context, String packageName) {
        AppsMessageHistoryUpdater updater = new AppsMessageHistoryUpdater(context);
        updater.markAsReadPackage(packageName);
    }

    /**
     * The reader does not filter on message type despite this method's name; see its selection for
     * how the package filter applies.
     */
    public static AppsMessageHistoryEntity getLastEntityForNumber(Context context, String last8DigitPhoneNumber, String local5Digit, String packageName) throws DAOException {
        AppsMessageHistoryReader appsMessageHistoryReader = new AppsMessageHistoryReader(context);
        return appsMessageHistoryReader.getLastNotificationForNumber(last8DigitPhoneNumber, local5Digit, packageName);
    }
}
