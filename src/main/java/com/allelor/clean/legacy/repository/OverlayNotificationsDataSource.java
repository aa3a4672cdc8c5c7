/*
 * Answers the overlay feature's repository calls from on-device call, SMS and contact data, from
 * the system interruption filter or ringer mode, and from shared preferences. Most of the
 * overridden methods wrap their work in Observable.fromCallable, so the lookups run only when
 * something subscribes, and any exception reaches the subscriber as an error. readLastCall instead
 * builds its source at call time. readOverlayNotifications and showOverlayNotificationIfNeeded
 * block on the use cases handed to them. State shared across calls lives in preferences:
 * showOverlayNotificationIfNeeded saves the last shown entity with fromHistoryLogToString and
 * reads it back with fromStringToHistoryLog so the same entity is not shown twice in a row.
 */
package com.allelor.clean.legacy.repository;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import com.allelor.R;
import com.allelor.common.utils.SharedSettings;
import com.allelor.data.settings.SharedPreferencesRepo;
import com.allelor.dl.local.device.calls.data.dao.CallsHelper;
import com.allelor.dl.local.device.calls.data.entity.DeviceCallEntity;
import com.allelor.dl.local.device.contacts.data.dao.DeviceContactsHelper;
import com.allelor.dl.local.device.contacts.data.entity.DeviceContactEntity;
import com.allelor.dl.local.device.sms.data.dao.SmsHelper;
import com.allelor.dl.local.device.sms.data.entity.DeviceSmsEntity;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.entities.historylog.LogEntryDirection;
import com.allelor.entities.ovelay.DndStatus;
import com.allelor.entities.ovelay.SnoozeEnum;
import com.allelor.entities.settings.NotificationCenter;
import com.allelor.pl.features.overlayfloating.service.OverlayService;
import com.allelor.usecase.notifications.ReadNotificationsUsecase;
import com.allelor.usecase.overlay.OverlayNotificationsRepository;
import com.allelor.usecase.overlay.ReadOverlayNotificationsUsecase;
import com.allelor.usecase.settings.overlay.ReadOverlayNotificationCenterUsecase;
import com.allelor.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class OverlayNotificationsDataSource implements OverlayNotificationsRepository {
    private static final String TAG = OverlayNotificationsDataSource.class.toString();
    private Context context;
    /**
     * Preference key whose value is the newline-joined text of the last entity passed to
     * OverlayService.showSingleNotification.
     */
    private static final String KEY_LAST_NOTIFICATION_ITEM = "KEY_LAST_NOTIFICATION_ITEM";

    public OverlayNotificationsDataSource(Context context) {
        this.context = context;
    }


    @Override
    public Observable<HistoryLogEntity> readHistoryLogEntityFromNumber(String number) {
        return Observable.fromCallable(() -> {

            Log.v(TAG, "number: " + number);
            // The last call is tried first, and the last SMS only when no call exists, so a call's
            // contact id wins over an SMS's.
            DeviceCallEntity callEntity = CallsHelper.getLastCallForNumber(context, number);
            DeviceSmsEntity smsEntity = null;

            // Stays 0 when neither a call nor an SMS was found, or when the found record carries
            // no contact id; the lookup below then searches by phone number instead.
            long contactId = 0;
            if (callEntity == null) {
                smsEntity = SmsHelper.getLastSMSForNumber(context, number);

                if (smsEntity != null) {
                    contactId = smsEntity.getContactId();
                    Log.v(TAG, "smsEntity: " + smsEntity.getPerson() + " " + smsEntity.getContactId() );
                }
            }else{
                contactId = callEntity.getContactsId();
                Log.v(TAG, "smsEntity: " + callEntity.getNumber() + " " + callEntity.getContactsId());
            }

            DeviceContactEntity contactEntity = null;
            try {
                if(contactId == 0) {
                    contactEntity = DeviceContactsHelper.findContactFromPhoneNumber(context, number);
                }else{
                    contactEntity = DeviceContactsHelper.findContactFromId(context, contactId);
                }

            } catch (Throwable e) {
                contactEntity = new DeviceContactEntity();
                contactEntity.setName(number);
            }

            Log.v(TAG, "contactEntity: " + contactEntity);

            // Both id and contactsId take the contact's id, and idHolder is the queried number.
            // The entity is always typed as one incoming SMS with count 1 and match false,
            // whatever channel actually produced the call or SMS.
            return new HistoryLogEntity(contactEntity.getId(),
                    contactEntity.getId(),
                    contactEntity.getPhotoUri(),
                    contactEntity.getName(),
                    ChannelType.SMS,
                    LogEntryDirection.INCOMING,
                    0,
                    0,
                    number,
                    1,
                    false);

        });
    }

    @Override
    public Observable<List<HistoryLogEntity>> readOverlayNotifications(ReadNotificationsUsecase notificationsUsecase) {
        return Observable.fromCallable(() -> {
            Map<String, HistoryLogEntity> notifications = new HashMap<>();
            // Blocks until the use case emits its first list; with RxJava 1, a source that
            // completes without emitting makes first() throw.
            List<HistoryLogEntity> allNotifications = notificationsUsecase.execute().toBlocking().first();

            //filter only matched notifications
            for(HistoryLogEntity entity : allNotifications){
                if(!entity.match){
                    continue;
                }

                // Entries whose normalised keys are equal merge into the first one seen, which is
                // mutated in place. For example, "555-123-4567" with count 2 and "(555) 123 4567"
                // with count 1 become one entry with count 3.
                if(notifications.containsKey(formatMapKey(entity.idHolder))){
                    HistoryLogEntity currentEntity = notifications.get(formatMapKey(entity.idHolder));
                    currentEntity.count += entity.count;
                }else{
                    notifications.put(formatMapKey(entity.idHolder), entity);
                }
            }

            // HashMap values come out in no defined order, so which people fill the first seven
            // rows is not decided by date.
            List<HistoryLogEntity> notificationsList = new ArrayList<>(notifications.values());
            List<HistoryLogEntity> filteredNotificationsList = new ArrayList<>();
            int otherNotificationsCount = 0;
            for(int i = 0; i < notificationsList.size(); i++){
                HistoryLogEntity notificationItem = notificationsList.get(i);
                // The list never exceeds eight rows. With 8 people all are kept; with 10, indexes
                // 0 to 6 are kept and the counts of indexes 7 to 9 are summed into one extra row.
                if(i < 7 || notificationsList.size() <= 8){
                    filteredNotificationsList.add(notificationItem);
                }else{
                    otherNotificationsCount += notificationItem.count;
                }
            }

            if(otherNotificationsCount > 0){
                // Summary row: Integer.MAX_VALUE ids, no photo, direction or idHolder, the
                // localized "more people" label, and the summed count of the hidden entries.
                HistoryLogEntity otherNotificationsItem = new HistoryLogEntity(Integer.MAX_VALUE,
                        Integer.MAX_VALUE,
                        null,
                        context.getText(R.string.overlay_more_people).toString(),
                        ChannelType.NOT_SUPPORTED,
                        null,
                        0,
                        0,
                        null,
                        otherNotificationsCount,
                        false);
                filteredNotificationsList.add(otherNotificationsItem);
            }

            return filteredNotificationsList;
        });
    }

    @Override
    @SuppressLint("WrongConstant")
    public Observable<DndStatus> readDndStatus() {
        return Observable.fromCallable(() -> {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // From API 23 the interruption filter is read directly; older devices only have the
            // ringer mode to go on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Log.v(TAG, "readDndStatus: " + notificationManager.getCurrentInterruptionFilter());
                return DndStatus.fromReadStatus(notificationManager.getCurrentInterruptionFilter());
            }else{
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

                // Only the normal ringer counts as available; silent, vibrate and any other mode
                // all map to TOTAL_SILENCE.
                switch (audioManager.getRingerMode()){
                    case AudioManager.RINGER_MODE_SILENT:
                        return DndStatus.TOTAL_SILENCE;
                    case AudioManager.RINGER_MODE_VIBRATE:
                        return DndStatus.TOTAL_SILENCE;
                    case AudioManager.RINGER_MODE_NORMAL:
                        return DndStatus.AVAILABLE;
                    default:
                        return DndStatus.TOTAL_SILENCE;
                }
            }

        });
    }

    @Override
    public Observable<DndStatus> setDndStatus(DndStatus dndStatus) {
        return Observable.fromCallable(() -> {
                Log.v(TAG, "setDndStatus:  " + dndStatus.toUpdateStatus());
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On Android this throws SecurityException unless the app holds notification
                    // policy access, and the subscriber then receives that error.
                    notificationManager.setInterruptionFilter(dndStatus.toUpdateStatus());
                }else{
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

                    // Below API 23 only TOTAL_SILENCE silences the ringer; every other status
                    // restores the normal ringer mode.
                    if(dndStatus == DndStatus.TOTAL_SILENCE){
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    }else{
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    }
                }

                // Emits the requested status, not a fresh read of the device state.
                return dndStatus;
        });
    }

    @Override
    public Observable<HistoryLogEntity> readLastCall() {
        // A new CallsDataSource is made on each call, and its getLastCall Observable is returned
        // unchanged.
        CallsDataSource callsDataSource = new CallsDataSource(context);
        return callsDataSource.getLastCall();
    }

    @Override
    public Observable<String> readPhoneNumberFromWhatsAppId(String whatsAppGroup, String whatsAppFrom) {
        return Observable.fromCallable(() -> {
                // whatsAppFrom must contain "@"; without it indexOf gives -1, substring throws,
                // and the Observable errors. Example: "15551234567@x" becomes "15551234567" and
                // then its last ten digits, "5551234567".
                String phoneNumber = whatsAppFrom.substring(0, whatsAppFrom.indexOf("@"));
                if(phoneNumber.length() > 10){
                    phoneNumber = phoneNumber.substring(phoneNumber.length() - 10, phoneNumber.length());
                }

                DeviceCallEntity lastCall =  CallsHelper.getLastCallForNumber(context, phoneNumber);

                // When the call log holds a call for these digits, the number is returned as the
                // call log stored it; otherwise the trimmed digits are returned.
                if(lastCall != null) {
                    return lastCall.getNumber();
                }else{
                    return phoneNumber;
                }
        });
    }

    @Override
    public Observable<String> readLastSmsForNumber(String phoneNumber) {
        return null;
    }

    @Override
    public Observable<Boolean> snoozeLogEntity(HistoryLogEntity historyLogEntity, String phoneNumber,
                                               SnoozeEnum snoozeEnum) {
        return null;
    }

    @Override
    public Observable<Boolean> showOverlayNotificationIfNeeded(ReadOverlayNotificationCenterUsecase readOverlayNotificationCenterUsecase,
                                                               ReadOverlayNotificationsUsecase readOverlayNotificationsUsecase) {
        Log.v(TAG, "showOverlayNotificationIfNeeded");
        return Observable.fromCallable(() -> {
            // Any notification-center mode other than WHEN_RETURNING_FROM_STAND_BY ends the check
            // at once with false.
            NotificationCenter mode =  readOverlayNotificationCenterUsecase.execute().toBlocking().first();
            if(mode != NotificationCenter.WHEN_RETURNING_FROM_STAND_BY){
                return false;
            }

            // A count of zero or less skips everything below and emits true.
            int notificationCount = SharedSettings.getSavedValueInteger(context, "LAST_NOTIFICATIONS_COUNT", 0);
            if(notificationCount > 0) {
                Log.v(TAG, "showOverlayNotificationIfNeeded: notificationCount > 0");
                SharedPreferencesRepo prefs = new SharedPreferencesRepo(context);
                // Null on the first run or when parsing fails; either way the latest entity is
                // then treated as not yet shown.
                String storedItem = prefs.query(KEY_LAST_NOTIFICATION_ITEM, String.class, null);
                HistoryLogEntity storedEntity = fromStringToHistoryLog(storedItem);

                // 259200000 ms is 72 hours before now, the lower bound for the notifications read
                // next.
                long fewdaysago = System.currentTimeMillis() - 259200000;
                // setSinceDate is applied before execute, so the window is in place when the read
                // runs.
                List<HistoryLogEntity> lastNotifications = readOverlayNotificationsUsecase.setSinceDate(fewdaysago).execute().toBlocking().first();
                if(lastNotifications == null || lastNotifications.size() == 0){
                    Log.v(TAG, "showOverlayNotificationIfNeeded: lastNotifications == null || lastNotifications.size() == 0");
                    return false;
                }

                //sort by date
                Collections.sort(lastNotifications, (o1, o2) -> Long.compare(o1.date, o2.date));
                // After the ascending date sort, the last element is the newest. It matches the
                // stored entity only if contactsId, idHolder, first direction, channel type, date
                // and duration are all equal, so both entities need at least one direction.
                HistoryLogEntity lastEntity = lastNotifications.get((lastNotifications.size() - 1));

                //if last entity still showed, return false. Otherwise show
                if(storedEntity != null &&
                        lastEntity.contactsId == storedEntity.contactsId &&
                        lastEntity.idHolder.equals(storedEntity.idHolder) &&
                        lastEntity.directions.get(0) == storedEntity.directions.get(0) &&
                        lastEntity.channelType == storedEntity.channelType &&
                        lastEntity.date == storedEntity.date &&
                        lastEntity.duration == storedEntity.duration){
                        Log.v(TAG, "showOverlayNotificationIfNeeded: notShowingNotification");
                    return false;
                }else{
                    Log.v(TAG, "showOverlayNotificationIfNeeded: showingNotification");
                    // The entity is saved before it is shown, so the next call sees it as already
                    // shown. Both branches emit false.
                    prefs.update(KEY_LAST_NOTIFICATION_ITEM, String.class, fromHistoryLogToString(lastEntity));
                    OverlayService.showSingleNotification(context, lastEntity);
                    return false;
                }
            }

            // Reached only when the mode is WHEN_RETURNING_FROM_STAND_BY and the saved count is
            // not positive.
            return true;
        });
    }

    public static String fromHistoryLogToString(HistoryLogEntity entity){
        if(entity == null){
            return null;
        }
        String result = null;
        try{
            // Eleven fields, each followed by a newline, in the order fromStringToHistoryLog reads
            // them back. A null photoUri or name is written as the text "null". Any exception,
            // such as an empty directions list, leaves the result null.
            result = entity.id + "\n" +
                    entity.contactsId + "\n" +
                    entity.photoUri + "\n" +
                    entity.name + "\n" +
                    entity.channelType + "\n" +
                    entity.directions.get(0) + "\n" +
                    entity.date + "\n" +
                    entity.duration + "\n" +
                    entity.idHolder + "\n" +
                    entity.count + "\n" +
                    entity.match + "\n";

        }catch(Throwable thw){}

        return result;
    }

    public static HistoryLogEntity fromStringToHistoryLog(String entity){
        if(entity == null){
            return null;
        }
        HistoryLogEntity result = null;
        try{
            // split drops trailing empty strings, so the final newline adds no part. A newline
            // inside any field shifts the parts, the parse then fails, and null is returned. Enums
            // are read back with valueOf, so they must have been written by their names.
            String[] parts = entity.split("\n");
            result = new HistoryLogEntity(Long.parseLong(parts[0]),
                    Long.parseLong(parts[1]),
                    parts[2],
                    parts[3],
                    ChannelType.valueOf(parts[4]),
                    LogEntryDirection.valueOf(parts[5]),
                    Long.parseLong(parts[6]),
                    Long.parseLong(parts[7]),
                    parts[8],
                    Integer.parseInt(parts[9]),
                    Boolean.valueOf(parts[10]));

        }catch(Throwable thw){}

        return result;
    }

    private String formatMapKey(String idHolder){
        // Example: "+1 (555) 123-4567" loses its spaces, parentheses and dash to give
        // "+15551234567", and its last ten characters give "5551234567". Text from "@" onward is
        // dropped first, so "15551234567@x" gives the same key.
        String result = idHolder.replace(" ", "")
                .replace("(", "")
                .replace(")", "")
                .replace("-", "")
                .replace(".", "");

        if(result.contains("@")){
            result = result.substring(0, result.indexOf("@"));
        }
        if (result.length() > 10) {
            result = result.substring(result.length() - 10, result.length());
        }

        return result;
    }
}
