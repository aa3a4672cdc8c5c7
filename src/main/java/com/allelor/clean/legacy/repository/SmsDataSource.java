/*
 * Turns device SMS rows into HistoryLogEntity lists, either all messages by page, one contact's
 * numbers by page, or messages after a given time, and also exposes totals, oldest dates and
 * mark-as-read through SmsHelper. The three list methods share one grouping pass: adjacent rows
 * with a matching address on the same calendar day collapse into one entity whose count and
 * direction list grow. Contact names and photo URIs come from two static caches shared by every
 * instance, filled the first time a contact id is seen and emptied only by clearCache. All work is
 * deferred in fromCallable until subscription.
 */
package com.allelor.clean.legacy.repository;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.allelor.bl.exceptions.DAOException;
import com.allelor.common.utils.PhoneNumberExtendedUtils;
import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.device.contacts.data.dao.DeviceContactsHelper;
import com.allelor.dl.local.device.contacts.data.entity.DeviceContactEntity;
import com.allelor.dl.local.device.sms.data.dao.SmsHelper;
import com.allelor.dl.local.device.sms.data.entity.DeviceSmsEntity;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.usecase.sms.SmsRepository;
import com.allelor.util.CanvyUtils;
import com.allelor.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

public class SmsDataSource implements SmsRepository {

    private static final String TAG = "SmsDataSource";

    private final Context context;
    /**
     * Both caches are static, so shared by every instance, and keyed by the contact id cast to
     * int.
     */
    private final static SparseArray<String> photoUriCache = new SparseArray<>();
    private final static SparseArray<String> nameCache = new SparseArray<>();

    public SmsDataSource(Context context) {
        this.context = context;
    }

    /**
     * Empties both caches so the next list call looks every contact up again.
     */
    public static void clearCache() {
        photoUriCache.clear();
        nameCache.clear();
    }

    @Override
    public Observable<List<HistoryLogEntity>> getSms(final int page) {
        return Observable.fromCallable(new Callable<List<HistoryLogEntity>>() {
            @Override
            public List<HistoryLogEntity> call() throws Exception {
                Log.d(TAG, "getSms:");
                List<HistoryLogEntity> resultEntities = new ArrayList<>();

                DeviceSmsEntity smsPreviousEntity = null;
                //fetch bundle
                List<DeviceSmsEntity> newerEntities = SmsHelper.getAllSmsPaged(context, page);

                // Grouping relies on the order SmsHelper returns: only adjacent rows merge, so two
                // runs for one address on one day split by another address stay separate entities.
                for (DeviceSmsEntity smsEntity : newerEntities) {
                    // A new entity starts on the first row, when PhoneNumberUtils.compare finds a
                    // different address, or when the day changes; otherwise the row joins the last
                    // entity.
                    if (smsPreviousEntity == null ||
                            !PhoneNumberUtils.compare(smsPreviousEntity.getAddress(), smsEntity.getAddress())
                            || !isSameDay(smsEntity.getDate(), smsPreviousEntity.getDate())) {

                        // Look up the contact once and cache its name and photo
                        if (smsEntity.getContactId() > 0L && nameCache.get((int) smsEntity.getContactId()) == null) {
                            findContactAndCache(smsEntity);
                        }

                        // Ids of zero or below are never looked up, so they get no photo and the
                        // address stands in for the name; a cached null name falls back to the
                        // address the same way.
                        String name = nameCache.get((int) smsEntity.getContactId());
                        name = name != null ? name : smsEntity.getAddress();

                        // The new entity takes the id, date and direction of the row that opened
                        // it, with count 1.
                        resultEntities.add(new HistoryLogEntity(smsEntity.getId(),
                                smsEntity.getContactId(),
                                photoUriCache.get((int) smsEntity.getContactId()),
                                name,
                                ChannelType.SMS,
                                SmsDirectionMapper.map(smsEntity.getType()),
                                smsEntity.getDate(),
                                0L, smsEntity.getAddress(), 1, true));
                    } else {
                        // Example: rows for one number on one day at 10:00 incoming then 09:00
                        // outgoing give one entity with count 2, date 10:00 and directions
                        // incoming then outgoing.
                        resultEntities.get(resultEntities.size() - 1).count++;

                        // A row newer than the entity's date moves the date forward and puts its
                        // direction first; an older or equal row appends its direction last.
                        if (smsEntity.getDate() > resultEntities.get(resultEntities.size() -1).date) {
                            resultEntities.get(resultEntities.size() - 1).addDirectionFirst(SmsDirectionMapper.map(smsEntity.getType()));
                            resultEntities.get(resultEntities.size() - 1).date = smsEntity.getDate();
                        } else {
                            resultEntities.get(resultEntities.size() - 1).addDirectionLast(SmsDirectionMapper.map(smsEntity.getType()));
                        }
                    }
                    // Each row is compared with the row before it, not with the group's first row,
                    // so the address and day checks chain from row to row.
                    smsPreviousEntity = smsEntity;
                }
                return resultEntities;
            }
        });
    }

    /**
     * On success caches the contact's photo URI and name; on DAOException caches the address as
     * the name, so that id is not queried again until clearCache. A null name from a found contact
     * is stored as null, so the id is looked up again next time.
     */
    private void findContactAndCache(DeviceSmsEntity entity) {
        try {
            final DeviceContactEntity deviceContactEntity = DeviceContactsHelper.findContactFromId(context, entity.getContactId());
            photoUriCache.put((int) entity.getContactId(), deviceContactEntity.getPhotoUri());
            nameCache.put((int) entity.getContactId(), deviceContactEntity.getName());
        } catch (DAOException e) {
            nameCache.put((int) entity.getContactId(), entity.getAddress());
        }
    }

    /**
     * Compares year, month and day in the default time zone. Example: 23:59 and 00:01 of the next
     * day count as different days and end up in two entities.
     */
    private boolean isSameDay(long firstDate, long secondDate) {
        Calendar firstCal = Calendar.getInstance();
        Calendar secondCal = Calendar.getInstance();

        firstCal.setTimeInMillis(firstDate);
        secondCal.setTimeInMillis(secondDate);

        return firstCal.get(Calendar.YEAR) == secondCal.get(Calendar.YEAR) &&
                firstCal.get(Calendar.MONTH) == secondCal.get(Calendar.MONTH) &&
                firstCal.get(Calendar.DAY_OF_MONTH) == secondCal.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public Observable<List<HistoryLogEntity>> getSms(final long contactId, final int page) {
        return Observable.fromCallable(new Callable<List<HistoryLogEntity>>() {
            @Override
            public List<HistoryLogEntity> call() throws Exception {
                Log.d(TAG, "getSms: contactId=" + contactId);
                List<HistoryLogEntity> resultEntities = new ArrayList<>();
                // A missing contact or a failed lookup gives an empty list here, which makes the
                // whole result empty.
                final List<String> numbers = getNumbers(contactId);
                List<DeviceSmsEntity> newerEntities = new ArrayList<>();

                for (String contactNumber : numbers) {
                    // The same page number is requested for each number separately and the rows
                    // are merged.
                    newerEntities.addAll(SmsHelper.getAllSmsForAddress(context, page, contactNumber));
                }
                // Sorts the merged rows newest first, because each number's rows arrive as a
                // separate block and grouping only merges adjacent rows.
                Collections.sort(newerEntities, new Comparator<DeviceSmsEntity>() {
                    @Override
                    public int compare(DeviceSmsEntity a, DeviceSmsEntity b) {
                        return a.getDate() < b.getDate() ? 1 : (a.getDate() > b.getDate() ? -1 : 0);
                    }
                });

                DeviceSmsEntity smsPreviousEntity = null;
                for (DeviceSmsEntity smsEntity : newerEntities) {

                    if (smsPreviousEntity == null ||
                            !PhoneNumberUtils.compare(smsPreviousEntity.getAddress(), smsEntity.getAddress())
                        || !isSameDay(smsEntity.getDate(), smsPreviousEntity.getDate())) {

                        // Look up the contact once and cache its name and photo
                        if (smsEntity.getContactId() > 0L && nameCache.get((int) smsEntity.getContactId()) == null) {
                            findContactAndCache(smsEntity);
                        }

                        String name = nameCache.get((int) smsEntity.getContactId());
                        name = name != null ? name : smsEntity.getAddress();

                        resultEntities.add(new HistoryLogEntity(smsEntity.getId(),
                                smsEntity.getContactId(),
                                photoUriCache.get((int) smsEntity.getContactId()),
                                name,
                                ChannelType.SMS,
                                SmsDirectionMapper.map(smsEntity.getType()),
                                smsEntity.getDate(),
                                0L, smsEntity.getAddress(), 1, true));
                    } else {
                        resultEntities.get(resultEntities.size() - 1).count++;

                        if (smsEntity.getDate() > resultEntities.get(resultEntities.size() -1).date) {
                            resultEntities.get(resultEntities.size() - 1).addDirectionFirst(SmsDirectionMapper.map(smsEntity.getType()));
                            resultEntities.get(resultEntities.size() - 1).date = smsEntity.getDate();
                        } else {
                            resultEntities.get(resultEntities.size() - 1).addDirectionLast(SmsDirectionMapper.map(smsEntity.getType()));
                        }
                    }
                    smsPreviousEntity = smsEntity;
                }
                return resultEntities;
            }
        });
    }

    /**
     * Collects the contact's SMS channel values, skipping any that PhoneNumberExtendedUtils treats
     * as a number already kept; a null contact gives an empty list, and a DAOException is logged
     * and returns whatever was gathered before it.
     */
    private List<String> getNumbers(final long contactId) {
        final List<String> numbers = new ArrayList<>();
        try {
            final ContactEntity entity = ContactsHelper.getContactByContactId(context, contactId);
            if (entity != null) {
                for (ContactChannelEntity channelEntity : entity.getContactChannelEntityList()) {
                    if (channelEntity.getChannelType() == com.allelor.dl.local.contactChannel.entity.types.ChannelType.SMS
                            && !isDuplicate(numbers, channelEntity.getData())) {
                        numbers.add(channelEntity.getData());
                    }
                }
            }
        } catch (DAOException e) {
            Log.e(TAG, "getNumbers", e);
        }
        return numbers;
    }

    /**
     * Linear scan against the kept numbers, so building a list of n numbers costs up to n squared
     * comparisons.
     */
    private boolean isDuplicate(List<String> numbers, String contactNumber) {
        for (String nr : numbers) {
            if (PhoneNumberExtendedUtils.comparePhoneNumbers(nr, contactNumber)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Observable<List<HistoryLogEntity>> getMissedSms(final long lastSeen) {
        return Observable.fromCallable(new Callable<List<HistoryLogEntity>>() {
            @Override
            public List<HistoryLogEntity> call() throws Exception {
                Log.d(TAG, "getSms: ");
                List<HistoryLogEntity> resultEntities = new ArrayList<>();

                DeviceSmsEntity smsPreviousEntity = null;
                //fetch bundle
                List<DeviceSmsEntity> newerEntities = SmsHelper.getAllNewSms(context, lastSeen);

                for (DeviceSmsEntity smsEntity : newerEntities) {
                    if (smsPreviousEntity == null ||
                            !PhoneNumberUtils.compare(smsPreviousEntity.getAddress(), smsEntity.getAddress())
                        || !isSameDay(smsEntity.getDate(), smsPreviousEntity.getDate())) {

                        // Look up the contact once and cache its name and photo
                        if (smsEntity.getContactId() > 0L && nameCache.get((int) smsEntity.getContactId()) == null) {
                            findContactAndCache(smsEntity);
                        }

                        String name = nameCache.get((int) smsEntity.getContactId());
                        name = name != null ? name : smsEntity.getAddress();

                        resultEntities.add(new HistoryLogEntity(smsEntity.getId(),
                                smsEntity.getContactId(),
                                photoUriCache.get((int) smsEntity.getContactId()),
                                name,
                                ChannelType.SMS,
                                SmsDirectionMapper.map(smsEntity.getType()),
                                smsEntity.getDate(),
                                0L, smsEntity.getAddress(), 1, true));
                    } else {
                        resultEntities.get(resultEntities.size() - 1).count++;

                        if (smsEntity.getDate() > resultEntities.get(resultEntities.size() -1).date) {
                            resultEntities.get(resultEntities.size() - 1).addDirectionFirst(SmsDirectionMapper.map(smsEntity.getType()));
                            resultEntities.get(resultEntities.size() - 1).date = smsEntity.getDate();
                        } else {
                            resultEntities.get(resultEntities.size() - 1).addDirectionLast(SmsDirectionMapper.map(smsEntity.getType()));
                        }
                    }
                    smsPreviousEntity = smsEntity;
                }
                return resultEntities;
            }
        });
    }

    /**
     * Memoizes PhoneNumberUtils.compare for a pair: 1 means the numbers differ, 0 that they match,
     * and -1 is the absent marker from SparseIntArray.get. The key is the hash of the two strings
     * joined, so (a, b) and (b, a) are cached under different keys.
     */
    private int getCached(SparseIntArray cache, String num1, String num2) {
        int value = cache.get((num1 + num2).hashCode(), -1);

        if (value < 0) {
            value = !PhoneNumberUtils.compare(num1, num2) ? 1 : 0;
            cache.put((num1 + num2).hashCode(), value);
        }

        return value;
    }

    @Override
    public Observable<Integer> getTotalOfAllIncomingSms() {
        return Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The reference time is read from CanvyUtils.Settings on each subscription, so a
                // changed setting applies to the next total.
                return SmsHelper.getTotalOfAllIncomingSms(context, CanvyUtils.Settings.getReferenceTime(context));
            }
        });
    }

    @Override
    public Observable<Integer> getTotalOfAllOutgoingSms() {
        return Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return SmsHelper.getTotalOfAllOutgoingSms(context, CanvyUtils.Settings.getReferenceTime(context));
            }
        });
    }

    @Override
    public Observable<Integer> getTotalOfSms() {
        return Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return SmsHelper.getTotalOfSms(context, CanvyUtils.Settings.getReferenceTime(context));
            }
        });
    }

    @Override
    public Observable<Integer> getTotalFull() {
        return Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Passes 0L where the other totals pass the stored reference time.
                return SmsHelper.getTotalOfSms(context, 0L);
            }
        });
    }

    @Override
    public Observable<Long> getOldestDate() {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                return SmsHelper.getOldestDate(context);
            }
        });
    }

    @Override
    public Observable<Long> getOldestDate(final long contactId) {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // Keeps the smallest date across the contact's numbers; with no numbers the result
                // stays Long.MAX_VALUE.
                long lowestDate = Long.MAX_VALUE;
                final List<String> numbers = getNumbers(contactId);
                for (String nr : numbers) {
                    long date = SmsHelper.getOldestDate(context, nr);
                    if (date < lowestDate) lowestDate = date;
                }

                return lowestDate;
            }
        });
    }

    @Override
    public Observable<Channel> setRead(final Channel channel) {
        return Observable.fromCallable(new Callable<Channel>() {
            @Override
            public Channel call() throws Exception {
                // Marks messages for the channel's data value; the same channel is emitted so it
                // can continue down the chain.
                SmsHelper.markAsRead(context, channel.getData());
                return channel;
            }
        });
    }
}
