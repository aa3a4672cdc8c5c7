package com.allelor.dl.local.contact.sync;

import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.provider.CallLog;
import android.provider.Telephony;

import com.allelor.dl.local.appMessage.entity.AppsMessageHistoryEntity;
import com.allelor.dl.local.contactChannel.dao.ContactChannelHelper;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;
import com.allelor.dl.local.device.calls.data.entity.DeviceCallEntity;
import com.allelor.dl.local.device.sms.data.entity.DeviceSmsEntity;
import com.allelor.pl.contacts.AppsMatcher;
import com.allelor.pl.features.onboarding.contacts.repo.OnboardDataSource;
import com.allelor.util.CanvyUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Feeds the calls, SMS and captured app messages that arrived since the last synced times into the
 * saved channels: incoming and outgoing counts and the last event date grow with each event, and
 * the unread count (missed calls, unread SMS and app messages since the reference time) is
 * recomputed. The last synced times then move past the newest event read.
 */
class ContactsEventsSyncUpdater extends ContactsSyncAbstractAction {

    private final Set<ContactChannelEntity> changed = new LinkedHashSet<>();
    private boolean newNotification;

    ContactsEventsSyncUpdater(Context context, ContactsSyncInteractor contactsSyncInteractor) {
        super(context, contactsSyncInteractor);
    }

    /**
     * True when this sync found an unread incoming event (missed call, SMS or app message) newer
     * than the previous sync.
     */
    boolean hasNewNotification() {
        return newNotification;
    }

    @Override
    void syncWithDb() throws RemoteException, OperationApplicationException {
        final long lastCallTime = CanvyUtils.Settings.getLastSyncCallTime(context);
        final long lastSmsTime = CanvyUtils.Settings.getLastSyncSmsTime(context);
        final long lastAppsTime = CanvyUtils.Settings.getLastSyncAppsMessagesNotificationsTime(context);
        final List<ContactChannelEntity> phones = contactsSyncInteractor.getContactAccountsByChannelType(ChannelType.Phone);
        final List<ContactChannelEntity> smss = contactsSyncInteractor.getContactAccountsByChannelType(ChannelType.SMS);
        final List<ContactChannelEntity> thirdParty = new ArrayList<>();
        for (ChannelType type : ChannelType.thirdPartyChannels()) {
            thirdParty.addAll(contactsSyncInteractor.getContactAccountsByChannelType(type));
        }

        long newestCall = lastCallTime - 1;
        for (DeviceCallEntity call : contactsSyncInteractor.getDeviceCallEntities()) {
            newestCall = Math.max(newestCall, call.getDate());
            for (ContactChannelEntity channel : phones) {
                if (AppsMatcher.matchesContactAccountWithDeviceCall(channel, call)) {
                    count(channel, call.getType() != CallLog.Calls.OUTGOING_TYPE, call.getDate());
                }
            }
        }
        long newestSms = lastSmsTime - 1;
        for (DeviceSmsEntity sms : contactsSyncInteractor.getDeviceSms()) {
            newestSms = Math.max(newestSms, sms.getDate());
            for (ContactChannelEntity channel : smss) {
                if (AppsMatcher.matchesContactAccountWithDeviceSms(channel, sms)) {
                    count(channel, sms.getType() == Telephony.Sms.MESSAGE_TYPE_INBOX, sms.getDate());
                }
            }
        }
        long newestApps = lastAppsTime - 1;
        for (AppsMessageHistoryEntity message : contactsSyncInteractor.getAppsMessagesHistory()) {
            newestApps = Math.max(newestApps, message.getDate());
            for (ContactChannelEntity channel : thirdParty) {
                if (AppsMatcher.matchesContactAccountWithThirdParty(context, channel, message)) {
                    count(channel, message.getMessageType() == AppsMessageHistoryEntity.MessageType.Notification, message.getDate());
                }
            }
        }

        updateNewInteractions(phones, smss, thirdParty, lastCallTime, lastSmsTime, lastAppsTime);

        if (!changed.isEmpty()) {
            ContactChannelHelper.updateInteractionInfo(context, new ArrayList<>(changed));
            if (new OnboardDataSource(context).readHasMigratedToRoom()) {
                final Set<Long> contactIds = new LinkedHashSet<>();
                for (ContactChannelEntity channel : changed) {
                    contactIds.add(channel.getContactId());
                }
                contactsSyncInteractor.getPersistContacts(new ArrayList<>(contactIds)).executeComplete(false);
            }
        }

        CanvyUtils.Settings.updateLastSyncCallTime(context, newestCall + 1);
        CanvyUtils.Settings.updateLastSyncSmsTime(context, newestSms + 1);
        CanvyUtils.Settings.updateLastSyncAppsMessagesNotificationsTime(context, newestApps + 1);
        contactsSyncInteractor.logTime("Processed eventsUpdate " + changed.size());
    }

    private void count(ContactChannelEntity channel, boolean incoming, long date) {
        if (incoming) {
            channel.setInteractionsIn(channel.getInteractionsIn() + 1);
        } else {
            channel.setInteractionsOut(channel.getInteractionsOut() + 1);
        }
        channel.setLastEventDate(Math.max(channel.getLastEventDate(), date));
        changed.add(channel);
    }

    /**
     * Recounts, for every saved channel, the unread events since the reference time.
     */
    private void updateNewInteractions(List<ContactChannelEntity> phones, List<ContactChannelEntity> smss,
                                       List<ContactChannelEntity> thirdParty,
                                       long lastCallTime, long lastSmsTime, long lastAppsTime) {
        for (ContactChannelEntity channel : phones) {
            int count = 0;
            long lastMissed = 0;
            for (DeviceCallEntity call : contactsSyncInteractor.getMissedDeviceCallEntities()) {
                if (AppsMatcher.matchesContactAccountWithDeviceCall(channel, call)) {
                    count++;
                    lastMissed = Math.max(lastMissed, call.getDate());
                    newNotification |= call.getDate() >= lastCallTime;
                }
            }
            setNew(channel, count, lastMissed);
        }
        for (ContactChannelEntity channel : smss) {
            int count = 0;
            long lastMissed = 0;
            for (DeviceSmsEntity sms : contactsSyncInteractor.getNewDeviceSmsEntities()) {
                if (AppsMatcher.matchesContactAccountWithDeviceSms(channel, sms)) {
                    count++;
                    lastMissed = Math.max(lastMissed, sms.getDate());
                    newNotification |= sms.getDate() >= lastSmsTime;
                }
            }
            setNew(channel, count, lastMissed);
        }
        for (ContactChannelEntity channel : thirdParty) {
            int count = 0;
            long lastMissed = 0;
            for (AppsMessageHistoryEntity message : contactsSyncInteractor.getNewAppsMessagesHistory()) {
                if (AppsMatcher.matchesContactAccountWithThirdParty(context, channel, message)) {
                    count++;
                    lastMissed = Math.max(lastMissed, message.getDate());
                    newNotification |= message.getDate() >= lastAppsTime;
                }
            }
            setNew(channel, count, lastMissed);
        }
    }

    private void setNew(ContactChannelEntity channel, int count, long lastMissed) {
        if (channel.getInteractionsNew() != count || (count > 0 && channel.getLastMissedDate() != lastMissed)) {
            channel.setInteractionsNew(count);
            if (count > 0) {
                channel.setLastMissedDate(lastMissed);
            }
            changed.add(channel);
        }
    }
}
