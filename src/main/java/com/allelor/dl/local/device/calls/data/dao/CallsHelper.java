package com.allelor.dl.local.device.calls.data.dao;

import android.content.Context;
import android.support.annotation.NonNull;

import com.allelor.bl.exceptions.DAOException;
import com.allelor.dl.local.device.calls.data.entity.DeviceCallEntity;
import com.allelor.util.Log;

import java.util.Collections;
import java.util.List;

/**
 * Static facade over CallsReader and CallsUpdater, like SmsHelper for SMS. Each call builds a new
 * reader or updater for the given context. List readers give an empty list on DAOException.
 */
public class CallsHelper {

    private static final String TAG = CallsHelper.class.getSimpleName();

    public static @NonNull
    List<DeviceCallEntity> getAllCalls(final @NonNull Context context, long startTime) {
        try {
            return new CallsReader(context).getAllCalls(startTime);
        } catch (DAOException e) {
            return Collections.emptyList();
        }
    }

    public static @NonNull
    List<DeviceCallEntity> getAllCallsPaged(final @NonNull Context context, int page) {
        try {
            return new CallsReader(context).getAllCallsPaged(page);
        } catch (DAOException e) {
            return Collections.emptyList();
        }
    }

    public static @NonNull
    List<DeviceCallEntity> getAllCallsForNumber(final @NonNull Context context, int page, String number) {
        try {
            return new CallsReader(context).getAllCallsForNumber(page, number);
        } catch (DAOException e) {
            return Collections.emptyList();
        }
    }

    public static @NonNull
    List<DeviceCallEntity> getAllMissedCalls(final @NonNull Context context, long startTime) {
        try {
            return new CallsReader(context).getAllMissedCalls(startTime);
        } catch (DAOException e) {
            return Collections.emptyList();
        }
    }

    public static @NonNull
    List<DeviceCallEntity> getDistinctCalls(final @NonNull Context context, long startTime) {
        try {
            return new CallsReader(context).getDistinctCalls(startTime);
        } catch (DAOException e) {
            return Collections.emptyList();
        }
    }

    /**
     * Null when the log is empty or cannot be read.
     */
    public static DeviceCallEntity getLastCall(final @NonNull Context context) {
        try {
            return new CallsReader(context).getLastCall();
        } catch (DAOException e) {
            Log.e(TAG, "Error in getLastCall");
        }
        return null;
    }

    public static DeviceCallEntity getLastCallForNumber(final @NonNull Context context, String phoneNumber) {
        try {
            return new CallsReader(context).getLastCallForNumber(phoneNumber);
        } catch (DAOException e) {
            Log.e(TAG, "Error in getLastCallForNumber: " + phoneNumber);
        }
        return null;
    }

    public static int getTotalOfCalls(final @NonNull Context context, long startTime) throws DAOException {
        return new CallsReader(context).getTotalOfCalls(startTime);
    }

    public static long getOldestDate(final @NonNull Context context) throws DAOException {
        return new CallsReader(context).getOldestDate();
    }

    public static long getOldestDate(final @NonNull Context context, String number) throws DAOException {
        return new CallsReader(context).getOldestDate(number);
    }

    /**
     * The four counts below report any failure as 0.
     */
    public static int getTotalOfAllIncomingCalls(final @NonNull Context context, long startTime) throws DAOException {
        try {
            return new CallsReader(context).getAllIncomingCallsCount(startTime);
        } catch (Throwable t) {
            return 0;
        }
    }

    public static int getTotalOfAllOutgoingCalls(final @NonNull Context context, long startTime) throws DAOException {
        try {
            return new CallsReader(context).getAllOutgoingCallsCount(startTime);
        } catch (Throwable t) {
            return 0;
        }
    }

    public static int getUnsuccessfulIncomingCallsCount(final @NonNull Context context, long startTime) throws DAOException {
        try {
            return new CallsReader(context).getUnsuccessfulIncomingCallsCount(startTime);
        } catch (Throwable t) {
            return 0;
        }
    }

    public static int getUnsuccessfulOutgoingCallsCount(final @NonNull Context context, long startTime) throws DAOException {
        try {
            return new CallsReader(context).getUnsuccessfulOutgoingCallsCount(startTime);
        } catch (Throwable t) {
            return 0;
        }
    }

    /**
     * Marks the missed calls of the number (compared loosely) as read.
     */
    public static void markAsRead(final @NonNull Context context, final String phoneNumber) {
        new CallsUpdater(context).markAsReadWithCompare(phoneNumber);
    }
}
