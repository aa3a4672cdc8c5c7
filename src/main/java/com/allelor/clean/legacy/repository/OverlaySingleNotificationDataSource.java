/*
 * Serves the overlay repository calls used for single notifications: contact lookup for a number,
 * the body of the last SMS, grouped matched notifications, and snooze alarms that later start
 * SnoozeService. Each of these defers its work with Observable.fromCallable until subscription.
 * formatMapKey does two jobs: it groups notifications by holder, and it derives the PendingIntent
 * request code that ties a snooze alarm to one holder.
 */
package com.allelor.clean.legacy.repository;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.allelor.R;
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
import com.allelor.pl.features.overlayfloating.snooze.SnoozeService;
import com.allelor.usecase.notifications.ReadNotificationsUsecase;
import com.allelor.usecase.overlay.OverlayNotificationsRepository;
import com.allelor.usecase.overlay.ReadOverlayNotificationsUsecase;
import com.allelor.usecase.settings.overlay.ReadOverlayNotificationCenterUsecase;
import com.allelor.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class OverlaySingleNotificationDataSource implements OverlayNotificationsRepository {
    private static final String TAG = OverlaySingleNotificationDataSource.class.toString();
    private Context context;

    public OverlaySingleNotificationDataSource(Context context) {
        this.context = context;
    }


    @Override
    public Observable<HistoryLogEntity> readHistoryLogEntityFromNumber(String number) {
        return Observable.fromCallable(() -> {

            Log.v(TAG, "number: " + number);
            // As in the call-then-SMS order here, a found call's contact id takes precedence over
            // an SMS's.
            DeviceCallEntity callEntity = CallsHelper.getLastCallForNumber(context, number);
            DeviceSmsEntity smsEntity = null;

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
                // The lookup is always by id, even when no call or SMS supplied one and contactId
                // is still 0.
                contactEntity = DeviceContactsHelper.findContactFromId(context, contactId);

            } catch (Throwable e) {
                contactEntity = new DeviceContactEntity();
                contactEntity.setName(number);
            }

            Log.v(TAG, "contactEntity: " + contactEntity);

            // Always an incoming SMS with count 1 and match true, keyed by the queried number.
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
                    true);

        });
    }

    @Override
    public Observable<String> readLastSmsForNumber(String phoneNumber) {
        return Observable.fromCallable(() -> {
            DeviceSmsEntity smsEntity = SmsHelper.getLastSMSForNumber(context, phoneNumber);
            // Emits null when the number has no SMS; otherwise emits the body of the latest one.
            if(smsEntity == null){
                return null;
            }

            return smsEntity.getBody();
        });
    }

    @Override
    public Observable<List<HistoryLogEntity>> readOverlayNotifications(ReadNotificationsUsecase notificationsUsecase) {
        return Observable.fromCallable(() -> {
            Map<String, HistoryLogEntity> notifications = new HashMap<>();
            List<HistoryLogEntity> allNotifications = notificationsUsecase.execute().toBlocking().first();

            //filter only matched notifications
            for(HistoryLogEntity entity : allNotifications){
                if(!entity.match){
                    continue;
                }

                // Keys here only lose spaces, so "(555) 123-4567" and "5551234567" stay separate
                // entries.
                if(notifications.containsKey(formatMapKey(entity.idHolder))){
                    HistoryLogEntity currentEntity = notifications.get(formatMapKey(entity.idHolder));
                    currentEntity.count += entity.count;
                }else{
                    notifications.put(formatMapKey(entity.idHolder), entity);
                }
            }

            List<HistoryLogEntity> notificationsList = new ArrayList<>(notifications.values());
            List<HistoryLogEntity> filteredNotificationsList = new ArrayList<>();
            int otherNotificationsCount = 0;
            for(int i = 0; i < notificationsList.size(); i++){
                HistoryLogEntity notificationItem = notificationsList.get(i);
                // Caps the list at eight rows: beyond eight people, only indexes 0 to 6 are kept
                // and the rest fold into one "more people" row.
                if(i < 7 || notificationsList.size() <= 8){
                    filteredNotificationsList.add(notificationItem);
                }else{
                    otherNotificationsCount += notificationItem.count;
                }
            }

            if(otherNotificationsCount > 0){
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
                        true);
                filteredNotificationsList.add(otherNotificationsItem);
            }

            return filteredNotificationsList;
        });
    }

    @Override
    public Observable<Boolean> snoozeLogEntity(HistoryLogEntity historyLogEntity, String caller, SnoozeEnum snooze) {
        return Observable.fromCallable(() -> {
            // The snooze alarm fires after the chosen time; tomorrow is 24 hours from now.
            long minutes = snooze == SnoozeEnum.MINUTES_10 ? 10 : snooze == SnoozeEnum.MINUTES_30 ? 30
                    : snooze == SnoozeEnum.HOUR_1 ? 60 : snooze == SnoozeEnum.HOURS_2 ? 120 : 24 * 60;
            // Example: HOUR_1 gives 60 minutes, so the alarm is set for now plus 3,600,000 ms.
            // Values other than the four listed fall through to 1440 minutes.
            long alarmTimeInMillis = System.currentTimeMillis() + minutes * 60 * 1000;

            int id;
            try {
                // The key must fit in an int to be used. "2125551234" parses, while "5551234567"
                // exceeds Integer.MAX_VALUE and falls back to the idHolder's hashCode.
                id = Integer.parseInt(formatMapKey(historyLogEntity.idHolder));
            }catch (Throwable thw){
                id = historyLogEntity.idHolder.hashCode();
            }

            // With the same request code, FLAG_UPDATE_CURRENT replaces the stored intent's extras,
            // and the new alarm for that PendingIntent replaces the earlier one, so re-snoozing a
            // holder moves its alarm.
            PendingIntent pendingIntent = PendingIntent.getService(context, id,
                        SnoozeService.buildIntent(context, historyLogEntity, caller), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // From KitKat, set() may be deferred by the system, so setExact keeps the chosen
            // delay. From S on, exact alarms need the user's grant; without it set() is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                // RTC_WAKEUP measures the trigger in wall-clock milliseconds and wakes the device
                // when the alarm fires.
                alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTimeInMillis, pendingIntent);
            }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTimeInMillis, pendingIntent);
            }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTimeInMillis, pendingIntent);
            }else{
                alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTimeInMillis, pendingIntent);
            }

            return true;
        });
    }

    private String formatMapKey(String idHolder){
        // Example: "555 123 4567" becomes "5551234567". Keys of ten or more characters are cut to
        // their last ten.
        String result = idHolder.replace(" ", "");
        if(result.length() > 9){
            result = result.substring(result.length() - 10, result.length());
        }

        return result;
    }


    @Override
    public Observable<DndStatus> readDndStatus() {
        return null;
    }

    @Override
    public Observable<DndStatus> setDndStatus(DndStatus dndStatus) {
        return null;
    }

    @Override
    public Observable<HistoryLogEntity> readLastCall() {
        return null;
    }

    @Override
    public Observable<String> readPhoneNumberFromWhatsAppId(String whatsAppGroup, String whatsAppFrom) {
        return null;
    }

    @Override
    public Observable<Boolean> showOverlayNotificationIfNeeded(ReadOverlayNotificationCenterUsecase readOverlayNotificationCenterUsecase,
                                                               ReadOverlayNotificationsUsecase readOverlayNotificationsUsecase) {
        return null;
    }
}
