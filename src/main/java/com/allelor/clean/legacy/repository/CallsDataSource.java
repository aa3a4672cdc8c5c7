/*
 * Builds the call-history list from the device call log. Runs of neighbouring calls are grouped
 * into one HistoryLogEntity, with contact names and photos attached. The three list methods (all
 * calls by page, one contact's calls, missed calls since a date) share one loop. A new entry
 * starts when the number differs from the previous call's number, or when the call falls on
 * another calendar day; otherwise the last entry's count and direction list grow. Names and photo
 * URIs are looked up once per contact id and kept in static caches until clearCache runs. The
 * count and date methods forward to CallsHelper, and the totals pass the stored reference time.
 */
package com.allelor.clean.legacy.repository;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.allelor.bl.exceptions.DAOException;
import com.allelor.common.utils.PhoneNumberExtendedUtils;
import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.device.calls.data.dao.CallsHelper;
import com.allelor.dl.local.device.calls.data.entity.DeviceCallEntity;
import com.allelor.dl.local.device.contacts.data.dao.DeviceContactsHelper;
import com.allelor.dl.local.device.contacts.data.entity.DeviceContactEntity;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.usecase.calls.CallsRepository;
import com.allelor.util.CanvyUtils;
import com.allelor.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import rx.Observable;

@SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
public class CallsDataSource implements CallsRepository {

    private static final String TAG = "CallsDataSource";
    /**
     * These caches are static, so entries outlive instances and queries until clearCache runs.
     * Keys are contact ids cast to int.
     */
    private static final SparseArray<String> photoUriCache = new SparseArray<>();
    /**
     * An entry can hold the phone number instead of a name when the contact lookup failed. That
     * entry still counts as cached, so the lookup is not retried for that id.
     */
    private static final SparseArray<String> nameCache = new SparseArray<>();

    private final Context context;

    public CallsDataSource(Context context) {
        this.context = context;
    }

    @Override
    public Observable<List<HistoryLogEntity>> getCalls(final int page) {
        return Observable.fromCallable(() -> {
            // Passed to getCached, local to this query.
            final SparseIntArray groupedPos = new SparseIntArray();

            DeviceCallEntity previousCall = null;
            Log.d(TAG, "getCalls: contactId=" );
            List<HistoryLogEntity> historyLog = new ArrayList<>();
            for (DeviceCallEntity deviceCall : CallsHelper.getAllCallsPaged(context,page)) {
                // Each call is compared with the call just before it, not with the first call of
                // its group. For example, A at 10:00, A at 09:00 and B at 08:00 on one day give
                // two entries: A with count 2, then B.
                if (previousCall == null || getCached(groupedPos, deviceCall.getNumber(), previousCall.getNumber()) != 0 || !isSameDay(deviceCall.getDate(), previousCall.getDate())) {
                    // The lookup runs only for positive contact ids that are not cached yet.
                    // Unknown callers (id 0 or below) never trigger it.
                    if (deviceCall.getContactsId() > 0 && nameCache.get((int) deviceCall.getContactsId()) == null) {
                        findContactAndCache(deviceCall);
                    }


                    // Without a cache entry, the number stands in for the name. The photo URI is
                    // then null.
                    String name = nameCache.get((int) deviceCall.getContactsId());

                    if (name == null) {
                        name = deviceCall.getNumber();
                    }
                    historyLog.add(new HistoryLogEntity(deviceCall.getId(), deviceCall.getContactsId(), photoUriCache.get((int) deviceCall.getContactsId()), name, ChannelType.CALL, CallsDirectionMapper.map(deviceCall.getType()), deviceCall.getDate(), deviceCall.getDuration(), deviceCall.getNumber(), 1, true));
                } else
                    {
                        // A call that joins the last entry raises its count. If the call is newer
                        // than the entry, its direction goes first and it supplies the entry's
                        // date and duration; otherwise its direction is appended. This way the
                        // entry's date always tracks the newest call in the group, whatever order
                        // the rows arrive in.
                        historyLog.get(historyLog.size() - 1).count++;

                        if (deviceCall.getDate() > historyLog.get(historyLog.size() - 1).date) {
                            historyLog.get(historyLog.size() - 1).addDirectionFirst(CallsDirectionMapper.map(deviceCall.getType()));
                            historyLog.get(historyLog.size() - 1).duration = deviceCall.getDuration();
                            historyLog.get(historyLog.size() - 1).date = deviceCall.getDate();
                        } else {
                            historyLog.get(historyLog.size() - 1).addDirectionLast(CallsDirectionMapper.map(deviceCall.getType()));
                        }
                    }

                previousCall = deviceCall;
            }

            return historyLog;
        });
    }

    @Override
    public Observable<HistoryLogEntity> getLastCall() {
        return Observable.fromCallable(() -> {

            Log.d(TAG, "getCalls: contactId=" );
            // Only the single newest call is read, with no grouping.
            DeviceCallEntity lastCall = CallsHelper.getLastCall(context);

            // In RxJava 1, fromCallable passes this null on as the emitted item, so subscribers
            // get null when the log has no calls.
            if (lastCall == null) {
                return null;
            }

            if (lastCall.getContactsId() > 0 && nameCache.get((int) lastCall.getContactsId()) == null) {
                findContactAndCache(lastCall);
            }


            String name = nameCache.get((int) lastCall.getContactsId());

            if (name == null) {
                name = lastCall.getNumber();
            }
            // A lone call always has count 1 and false as the last argument, where the grouped
            // lists pass true.
            return new HistoryLogEntity(lastCall.getId(), lastCall.getContactsId(), photoUriCache.get((int) lastCall.getContactsId()), name, ChannelType.CALL, CallsDirectionMapper.map(lastCall.getType()), lastCall.getDate(), lastCall.getDuration(), lastCall.getNumber(), 1, false);
        });
    }


    /**
     * On success, both caches get the contact's photo URI and name. On DAOException, only the name
     * cache gets the number, so later calls for that id skip the lookup and show the number with
     * no photo.
     */
    private void findContactAndCache(DeviceCallEntity deviceCall) {
        try {
            DeviceContactEntity deviceContact = DeviceContactsHelper.findContactFromId(context, deviceCall.getContactsId());
            photoUriCache.put((int) deviceCall.getContactsId(), deviceContact.getPhotoUri());
            nameCache.put((int) deviceCall.getContactsId(), deviceContact.getName());
        } catch (DAOException e) {
            Log.e(TAG, "findContactAndCache", e);
            nameCache.put((int) deviceCall.getContactsId(), deviceCall.getNumber());
        }
    }

    @Override
    public Observable<List<HistoryLogEntity>> getCalls(final long contactId, final int page) {
        return Observable.fromCallable(() -> {
            final SparseIntArray groupedPos = new SparseIntArray();

            DeviceCallEntity previousCall = null;
            Log.d(TAG, "getCalls: contactId=" + contactId);
            List<HistoryLogEntity> historyLog = new ArrayList<>();
            // Calls are fetched per distinct number and the page applies to each number
            // separately. The lists are merged newest first before grouping.
            List<DeviceCallEntity> deviceCallsList = new ArrayList<>();
            for (String number : getNumbers(contactId)) {
                deviceCallsList.addAll(CallsHelper.getAllCallsForNumber(context, page, number));
            }
            // The merged lists are sorted newest first, and Collections.sort keeps equal dates in
            // insertion order. Because grouping compares neighbours by number, calls from the
            // contact's different numbers still start separate entries, even when they fall on the
            // same day.
            Collections.sort(deviceCallsList, (a, b) -> Long.compare(b.getDate(), a.getDate()));
            for (DeviceCallEntity deviceCall : deviceCallsList) {
                if (previousCall == null || getCached(groupedPos, deviceCall.getNumber(), previousCall.getNumber()) != 0 || !isSameDay(deviceCall.getDate(), previousCall.getDate())) {
                    if (deviceCall.getContactsId() > 0 && nameCache.get((int) deviceCall.getContactsId()) == null) {
                        findContactAndCache(deviceCall);
                    }


                    String name = nameCache.get((int) deviceCall.getContactsId());

                    if (name == null) {
                        name = deviceCall.getNumber();
                    }
                    historyLog.add(new HistoryLogEntity(deviceCall.getId(), deviceCall.getContactsId(), photoUriCache.get((int) deviceCall.getContactsId()), name, ChannelType.CALL, CallsDirectionMapper.map(deviceCall.getType()), deviceCall.getDate(), deviceCall.getDuration(), deviceCall.getNumber(), 1, true));
                } else
                    {
                        historyLog.get(historyLog.size() - 1).count++;

                        if (deviceCall.getDate() > historyLog.get(historyLog.size() - 1).date) {
                            historyLog.get(historyLog.size() - 1).addDirectionFirst(CallsDirectionMapper.map(deviceCall.getType()));
                            historyLog.get(historyLog.size() - 1).duration = deviceCall.getDuration();
                            historyLog.get(historyLog.size() - 1).date = deviceCall.getDate();
                        } else {
                            historyLog.get(historyLog.size() - 1).addDirectionLast(CallsDirectionMapper.map(deviceCall.getType()));
                        }
                    }

                previousCall = deviceCall;
            }

            return historyLog;
        });
    }

    /**
     * Returns 0 when PhoneNumberUtils.compare treats the numbers as the same and 1 otherwise. The
     * answer is computed for each call; groupedPos is not consulted.
     */
    private int getCached(SparseIntArray groupedPos, String numberA, String numberB) {
        int pos = PhoneNumberUtils.compare(numberA, numberB) ? 0 : 1;

        return pos;
    }

    /**
     * Calendar.getInstance uses the device's default time zone and locale, so the day boundary is
     * local. For example, 23:59 and 00:01 of the next local day count as different days.
     */
    private boolean isSameDay(long dateA, long dateB) {
        Calendar cA = Calendar.getInstance();
        Calendar cB = Calendar.getInstance();

        cA.setTimeInMillis(dateA);
        cB.setTimeInMillis(dateB);

        return cA.get(Calendar.YEAR) == (cB.get(Calendar.YEAR))
                && cA.get(Calendar.MONTH) == (cB.get(Calendar.MONTH))
                && cA.get(Calendar.DAY_OF_MONTH) == (cB.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public Observable<List<HistoryLogEntity>> getMissedCalls(final long fromDate) {
        return Observable.fromCallable(() -> {
            final SparseIntArray groupedPos = new SparseIntArray();

            DeviceCallEntity previousCall = null;
            Log.d(TAG, "getMissedCalls:");
            List<HistoryLogEntity> historyLog = new ArrayList<>();
            // Missed calls since fromDate go through the same grouping loop as the other list
            // methods.
            for (DeviceCallEntity deviceCall : CallsHelper.getAllMissedCalls(context, fromDate)) {
                if (previousCall == null || getCached(groupedPos, deviceCall.getNumber(), previousCall.getNumber()) != 0 || !isSameDay(deviceCall.getDate(), previousCall.getDate())) {
                    if (deviceCall.getContactsId() > 0 && nameCache.get((int) deviceCall.getContactsId()) == null) {
                        findContactAndCache(deviceCall);
                    }


                    String name = nameCache.get((int) deviceCall.getContactsId());

                    if (name == null) {
                        name = deviceCall.getNumber();
                    }
                    historyLog.add(new HistoryLogEntity(deviceCall.getId(), deviceCall.getContactsId(), photoUriCache.get((int) deviceCall.getContactsId()), name, ChannelType.CALL, CallsDirectionMapper.map(deviceCall.getType()), deviceCall.getDate(), deviceCall.getDuration(), deviceCall.getNumber(), 1, true));
                } else
                    {
                        historyLog.get(historyLog.size() - 1).count++;

                        if (deviceCall.getDate() > historyLog.get(historyLog.size() - 1).date) {
                            historyLog.get(historyLog.size() - 1).addDirectionFirst(CallsDirectionMapper.map(deviceCall.getType()));
                            historyLog.get(historyLog.size() - 1).duration = deviceCall.getDuration();
                            historyLog.get(historyLog.size() - 1).date = deviceCall.getDate();
                        } else {
                            historyLog.get(historyLog.size() - 1).addDirectionLast(CallsDirectionMapper.map(deviceCall.getType()));
                        }
                    }

                previousCall = deviceCall;
            }

            return historyLog;
        });
    }

    @Override
    public Observable<Integer> getTotalOfAllIncomingCalls() {
        // The reference time is read from settings at subscription time, not when the Observable
        // is built.
        return Observable.fromCallable(() -> CallsHelper.getTotalOfAllIncomingCalls(context, CanvyUtils.Settings.getReferenceTime(context)));
    }

    @Override
    public Observable<Integer> getTotalOfAllOutgoingCalls() {
        return Observable.fromCallable(() -> CallsHelper.getTotalOfAllOutgoingCalls(context, CanvyUtils.Settings.getReferenceTime(context)));
    }

    @Override
    public Observable<Integer> getUnsuccessfulIncomingCallsCount() {
        return Observable.fromCallable(() -> CallsHelper.getUnsuccessfulIncomingCallsCount(context, CanvyUtils.Settings.getReferenceTime(context)));
    }

    @Override
    public Observable<Integer> getUnsuccessfulOutgoingCallsCount() {
        return Observable.fromCallable(() -> CallsHelper.getUnsuccessfulOutgoingCallsCount(context, CanvyUtils.Settings.getReferenceTime(context)));
    }

    @Override
    public Observable<Channel> setRead(Channel channel) {
        return Observable.fromCallable(() -> {
            // The call-log rows for channel.getData() are marked as read, and the same Channel
            // object is then emitted.
            CallsHelper.markAsRead(context, channel.getData());
            return channel;
        });
    }

    /**
     * Collects the contact's phone-type channel data in stored order. A number is skipped when
     * PhoneNumberExtendedUtils.comparePhoneNumbers matches it to one already kept, so "+1 555…"
     * and "555…" may collapse into one. On DAOException the numbers gathered so far are returned,
     * and none if the contact itself failed to load.
     */
    private List<String> getNumbers(long contactId) {
        List<String> numbers = new ArrayList<>();

        try {
            for (ContactChannelEntity channelEntity : ContactsHelper.getContactByContactId(context, contactId)
                    .getContactChannelEntityList()) {
                // The fully qualified ChannelType is the storage-layer enum, not the entity
                // ChannelType imported above, which is why it is spelled out.
                if (channelEntity.getChannelType() == com.allelor.dl.local.contactChannel.entity.types.ChannelType.Phone) {
                    if (!isDuplicate(numbers, channelEntity.getData())) {
                        numbers.add(channelEntity.getData());
                    }
                }
            }

        } catch (DAOException e) {
            Log.e(TAG, "getNumbers", e);
        }

        return numbers;
    }

    private boolean isDuplicate(List<String> numbers, String numberB) {
        for (String numberA : numbers) {
            if (PhoneNumberExtendedUtils.comparePhoneNumbers(numberA, numberB)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Observable<Integer> getTotalFull() {
        // Passes 0L where the other totals pass the stored reference time.
        return Observable.fromCallable(() -> CallsHelper.getTotalOfCalls(context, 0L));
    }

    @Override
    public Observable<Long> getOldestDate() {
        return Observable.fromCallable(() -> CallsHelper.getOldestDate(context));
    }

    @Override
    public Observable<Long> getOldestDate(long contactId) {
        return Observable.fromCallable(() -> {
            // Keeps the smallest oldest date across the contact's numbers. For example, numbers
            // whose oldest calls are at 1000 and 500 give 500. A contact with no numbers yields
            // Long.MAX_VALUE.
            long lastCall = Long.MAX_VALUE;
            for (String number : getNumbers(contactId)) {
                long currentCall = CallsHelper.getOldestDate(context, number);
                if (currentCall < lastCall) {
                    lastCall = currentCall;
                }
            }
            return lastCall;
        });
    }

    /**
     * Empties both static caches, so the next query looks up names and photos again.
     */
    public static void clearCache() {
        photoUriCache.clear();
        nameCache.clear();
    }

}
