/*
 * Reads a contact's channel notification statuses, plus lists of sender/date pairs for missed
 * calls, new SMS, and new email and WhatsApp entries, all through legacy helpers that use the held
 * Context. The status readers turn a DAOException into an empty list instead of an error. The four
 * date readers run on the calling thread and each builds a fresh list. Calls and SMS are keyed by
 * a normalized phone number, while email and WhatsApp entries are keyed by their title.
 */
package com.allelor.clean.legacy.repository;

import android.content.Context;

import com.allelor.bl.exceptions.DAOException;
import com.allelor.common.utils.PhoneNormalizeHelper;
import com.allelor.dl.local.appMessage.dao.AppsMessageHistoryReader;
import com.allelor.dl.local.appMessage.entity.AppsMessageHistoryEntity;
import com.allelor.dl.local.contactChannel.dao.ContactChannelHelper;
import com.allelor.dl.local.device.calls.data.dao.CallsHelper;
import com.allelor.dl.local.device.calls.data.entity.DeviceCallEntity;
import com.allelor.dl.local.device.sms.data.dao.SmsHelper;
import com.allelor.dl.local.device.sms.data.entity.DeviceSmsEntity;
import com.allelor.entities.channel.NotificationDate;
import com.allelor.entities.channel.NotificationStatus;
import com.allelor.usecase.notifications.NotificationsRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

public class NotificationLegacyDataSource implements NotificationsRepository {

    private final Context context;

    public NotificationLegacyDataSource(Context context) {
        this.context = context;
    }

    @Override
    public Observable<List<NotificationStatus>> read(final long contactId) {
        // Delegates to readAsList, so both paths share its empty-list fallback. The query runs
        // only on subscription.
        return Observable.fromCallable(() -> readAsList(contactId));
    }

    @Override
    public Observable<List<NotificationStatus>> readAll(final long contactId) {
        // Uses a different ContactChannelHelper query than read but gives the same empty-list
        // fallback on a DAOException.
        return Observable.fromCallable(() -> readAllChannelNotificationStatuses(contactId));
    }

    private List<NotificationStatus> readAllChannelNotificationStatuses(final long contactId) {
        try {
            return ContactChannelHelper.getAllChannelNotificationStatusesForContactId(context, contactId);
        } catch (DAOException e) {
            // Swallowing the exception means subscribers get an empty list rather than onError.
            // They cannot tell a failed read from a contact with no channels.
            return Collections.emptyList();
        }
    }

    @Override
    public List<NotificationStatus> readAsList(final long contactId) {
        try {
            return ContactChannelHelper.getChannelsNotificationStatusForContactId(context, contactId);
        } catch (DAOException e) {
            return Collections.emptyList();
        }
    }

    @Override
    public List<NotificationDate> readAllCallNotificationsDate() {
        // A new normalizer is built on every call.
        final PhoneNormalizeHelper phoneNormalizeHelper = new PhoneNormalizeHelper(context);
        final List<DeviceCallEntity> missedCalls = CallsHelper.getAllMissedCalls(context, 0);
        List<NotificationDate> notificationDates = new ArrayList<>();
        for (DeviceCallEntity missedCall : missedCalls) {
            // The stored key is the normalized number, not the raw value from the call log. Each
            // missed call adds one entry, so repeated calls from one number appear as repeated
            // keys.
            notificationDates.add(new NotificationDate(phoneNormalizeHelper.getNormalized(missedCall.getNumber()), missedCall.getDate()));
        }
        return notificationDates;
    }

    @Override
    public List<NotificationDate> readAllSmsNotificationsDate() {
        final PhoneNormalizeHelper phoneNormalizeHelper = new PhoneNormalizeHelper(context);
        final List<DeviceSmsEntity> smses = SmsHelper.getAllNewSms(context, 0);
        List<NotificationDate> notificationDates = new ArrayList<>();
        // The loop variable is named missedCall but holds an SMS. The key is the sender address
        // after normalization.
        for (DeviceSmsEntity missedCall : smses) {
            notificationDates.add(new NotificationDate(phoneNormalizeHelper.getNormalized(missedCall.getAddress()), missedCall.getDate()));
        }
        return notificationDates;
    }

    @Override
    public List<NotificationDate> readAllEmailNotificationsDate() {
        final List<AppsMessageHistoryEntity> allNewEmails = new AppsMessageHistoryReader(context).getAllNewEmails(0);
        List<NotificationDate> notificationDates = new ArrayList<>();
        for (AppsMessageHistoryEntity missedCall : allNewEmails) {
            // The title stands in for a phone number as the key and is stored without
            // normalization.
            notificationDates.add(new NotificationDate(missedCall.getTitle(), missedCall.getDate()));
        }
        return notificationDates;
    }

    @Override
    public List<NotificationDate> readAllWhatsappNotificationsDate() {
        // This follows the email reader step for step, but reads the new WhatsApp entries instead.
        final List<AppsMessageHistoryEntity> allNewWhatsapps = new AppsMessageHistoryReader(context).getAllNewWhatsapps(0);
        List<NotificationDate> notificationDates = new ArrayList<>();
        for (AppsMessageHistoryEntity missedCall : allNewWhatsapps) {
            notificationDates.add(new NotificationDate(missedCall.getTitle(), missedCall.getDate()));
        }
        return notificationDates;
    }

}
