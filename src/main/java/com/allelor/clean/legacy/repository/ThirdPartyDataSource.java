/*
 * Builds a history log from messages captured from other apps. It reads the stored app-message
 * rows, merges runs of rows from one sender on one day into a single counted entry, and attaches a
 * device contact when one is found. Each query is wrapped in a lazy Observable, so the database is
 * read on subscription rather than when the method is called. Contact lookups go through two
 * static maps keyed by message title and shared by every instance, so a title that already has a
 * cached id is not looked up again.
 */
package com.allelor.clean.legacy.repository;

import android.content.Context;
import android.util.Pair;

import com.allelor.bl.exceptions.DAOException;
import com.allelor.dl.local.appMessage.dao.AppsMessageHistoryHelper;
import com.allelor.dl.local.appMessage.entity.AppsMessageHistoryEntity;
import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.device.contacts.data.dao.DeviceContactsHelper;
import com.allelor.dl.local.device.contacts.data.entity.DeviceContactEntity;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.usecase.thirdparty.ThirdPartyRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class ThirdPartyDataSource implements ThirdPartyRepository {

    private static final String TAG = "ThirdPartyDataSource";

    /**
     * Photo URI of the first device contact found for each title; only titles that matched a
     * contact get a key here.
     */
    private static final Map<String, String> photoUriMap = new HashMap<>();
    /**
     * Contact id per title. A value of 0 records a title whose lookup found no contact or failed,
     * so the query is not repeated. A missing key means the title was never looked up.
     */
    private static final Map<String, Long> contactIdMap = new HashMap<>();

    private final Context context;
    private final PackageChannelTypeMapper packageChannelTypeMapper;

    public ThirdPartyDataSource(Context context) {
        this.context = context;
        packageChannelTypeMapper = new PackageChannelTypeMapper();
    }

    /**
     * Returns one page of incoming messages grouped into log entries; the page number is handed to
     * the DAO unchanged.
     */
    @Override
    public Observable<List<HistoryLogEntity>> getLog(int page) {
        // Runs on subscription. A DAOException from the paged query surfaces as an error.
        return Observable.fromCallable(() -> {
            List<AppsMessageHistoryEntity> appsMessageHistoryEntityList;
            List<HistoryLogEntity> logEntityList = new ArrayList<>();
            AppsMessageHistoryEntity previousEntity = null;

            try {
                appsMessageHistoryEntityList = AppsMessageHistoryHelper.getIncomingAppsMessagesHistoryPaged(context, page);
            } catch (DAOException e) {
                e.printStackTrace();
                throw e;
            }

            for (AppsMessageHistoryEntity entity : appsMessageHistoryEntityList) {
                // Rows without a title are dropped before grouping, which also keeps
                // previousEntity's title non-null in the merge check below.
                if (entity.getTitle() == null) {
                    continue;
                }

                // A row joins the last entry when it has the same title as the row just before it
                // and falls on the same calendar day. Example: rows A 10:00, A 09:00, B 08:00 on
                // one day give two entries, A with count 2 and B with count 1. Only adjacent rows
                // merge, so A, B, A yields three entries.
                if ((previousEntity != null)
                        && (previousEntity.getTitle().equals(entity.getTitle()))
                        && isSameDay(entity.getDate(), previousEntity.getDate())) {
                    logEntityList.get(logEntityList.size() - 1).count++;

                    // The entry keeps the latest date seen. A newer row's direction goes to the
                    // front of the entry's directions, and an older or equal one goes to the back.
                    if (entity.getDate() > logEntityList.get(logEntityList.size() - 1).date) {
                        logEntityList.get(logEntityList.size() - 1).date = entity.getDate();
                        logEntityList.get(logEntityList.size() - 1).addDirectionFirst(ThirdPartyDirectionMapper.map(entity.getMessageType()));
                    } else {
                        logEntityList.get(logEntityList.size() - 1).addDirectionLast(ThirdPartyDirectionMapper.map(entity.getMessageType()));
                    }
                } else {
                    // Look up the contact only when the title has no cached id; map reads both
                    // caches, so this must run before it.
                    if (contactIdMap.get(entity.getTitle()) == null) {
                        findContactAndCache(entity);
                    }

                    logEntityList.add(
                            map(entity)
                    );
                }
                previousEntity = entity;
            }

            return logEntityList;
        });
    }

    /**
     * Stores the first device contact's id and photo under the title. With no contact, or on a
     * DAOException, it stores 0, so later calls skip the query and isMatching reports false.
     */
    private void findContactAndCache(AppsMessageHistoryEntity entity) {
        try {
            List<DeviceContactEntity> contacts = DeviceContactsHelper.getContactsByThirdParty(context, entity);
            if (contacts.size() > 0) {
                photoUriMap.put(entity.getTitle(), contacts.get(0).getPhotoUri());
                contactIdMap.put(entity.getTitle(), contacts.get(0).getId());
            } else {
                contactIdMap.put(entity.getTitle(), 0L);
            }
        } catch (DAOException e) {
            contactIdMap.put(entity.getTitle(), 0L);
        }
    }

    /**
     * Groups every stored message the same way as the paged overload. On a DAOException, however,
     * the observable emits null instead of an error.
     */
    @Override
    public Observable<List<HistoryLogEntity>> getLog(long date) {
        return Observable.fromCallable(() -> {
            List<AppsMessageHistoryEntity> appsMessageHistoryEntityList;
            List<HistoryLogEntity> logEntityList = new ArrayList<>();
            AppsMessageHistoryEntity previousEntity = null;

            try {
                appsMessageHistoryEntityList = AppsMessageHistoryHelper.getAllAppsMessagesHistory(context);
            } catch (DAOException e) {
                e.printStackTrace();
                return null;
            }

            for (AppsMessageHistoryEntity entity : appsMessageHistoryEntityList) {
                if (entity.getTitle() == null) {
                    continue;
                }

                if ((previousEntity != null)
                        && (previousEntity.getTitle().equals(entity.getTitle()))
                        && isSameDay(entity.getDate(), previousEntity.getDate())) {
                    logEntityList.get(logEntityList.size() - 1).count++;

                    if (entity.getDate() > logEntityList.get(logEntityList.size() - 1).date) {
                        logEntityList.get(logEntityList.size() - 1).date = entity.getDate();
                        logEntityList.get(logEntityList.size() - 1).addDirectionFirst(ThirdPartyDirectionMapper.map(entity.getMessageType()));
                    } else {
                        logEntityList.get(logEntityList.size() - 1).addDirectionLast(ThirdPartyDirectionMapper.map(entity.getMessageType()));
                    }
                } else {
                    if (contactIdMap.get(entity.getTitle()) == null) {
                        findContactAndCache(entity);
                    }

                    logEntityList.add(
                            map(entity)
                    );
                }
                previousEntity = entity;
            }

            return logEntityList;
        });
    }

    /**
     * Public single-row form of the mapping: it fills the contact caches for the title if needed,
     * then returns an entry with count 1.
     */
    public HistoryLogEntity mapAndCache(AppsMessageHistoryEntity entity) {
        if (contactIdMap.get(entity.getTitle()) == null) {
            findContactAndCache(entity);
        }

        return map(entity);
    }

    /**
     * Builds a single-row entry with count 1. When the title matched a contact, the fourth
     * argument is the message text instead of the title. The channel type comes from the package
     * name and the direction from the message type.
     */
    private HistoryLogEntity map(AppsMessageHistoryEntity entity) {
        return new HistoryLogEntity(
                entity.getId(),
                contactIdMap.get(entity.getTitle()),
                photoUriMap.get(entity.getTitle()),
                isMatching(entity)
                        ? entity.getText()
                        : entity.getTitle(),
                packageChannelTypeMapper.map(entity.getPackageName()),
                ThirdPartyDirectionMapper.map(entity.getMessageType()),
                entity.getDate(),
                0L,
                entity.getTitle(),
                1,
                isMatching(entity)
        );
    }

    /**
     * True only when a positive contact id is cached; both the 0 marker and a title that was never
     * looked up give false.
     */
    private boolean isMatching(AppsMessageHistoryEntity entity) {
        return (contactIdMap.get(entity.getTitle()) != null) && (contactIdMap.get(entity.getTitle()) > 0);
    }

    private ChannelType packageNameToChannelType(String packageName) {
        return packageChannelTypeMapper.map(packageName);
    }

    /**
     * Zips the single grouped page with the channel list and keeps only WhatsApp and email entries
     * whose idHolder equals some channel's data, ignoring case, with the same channel type. Each
     * kept entry's idHolder is overwritten with the channel's own spelling, and an entry matching
     * two channels is added twice.
     */
    @Override
    public Observable<List<HistoryLogEntity>> getLog(Observable<List<Channel>> getChannelsObservable, int skip) {
        return Observable.zip(
                getLog(skip),
                getChannelsObservable,
                (thirdPartyLog, channels) -> {
                    final List<HistoryLogEntity> activities = new ArrayList<>();

                    for (HistoryLogEntity log : thirdPartyLog) {
                        for (Channel channel : channels) {
                            if (channel.getChannelType() == log.channelType
                                    && channel.getData().equalsIgnoreCase(log.idHolder)
                                    && (log.channelType == ChannelType.WHATSAPP || log.channelType == ChannelType.EMAIL)) {
                                log.idHolder = channel.getData();
                                activities.add(log);
                            }
                        }
                    }

                    return activities;
                }
        );
    }

    /**
     * Groups the messages the DAO returns as new since the given date, and failures surface as
     * errors. Null-title rows are not skipped here: each one starts its own entry, because the
     * title checks stop it from merging with a neighbour.
     */
    @Override
    public Observable<List<HistoryLogEntity>> getMissed(long date) {
        return Observable.fromCallable(() -> {
            List<AppsMessageHistoryEntity> appsMessageHistoryEntityList;
            List<HistoryLogEntity> logEntityList = new ArrayList<>();
            AppsMessageHistoryEntity previousEntity = null;

            try {
                appsMessageHistoryEntityList = AppsMessageHistoryHelper.getAllNewAppsMessagesHistory(context, date);
            } catch (DAOException e) {
                e.printStackTrace();
                throw e;
            }

            for (AppsMessageHistoryEntity entity : appsMessageHistoryEntityList) {
                if ((previousEntity != null)
                        && (previousEntity.getTitle() != null)
                        && (previousEntity.getTitle().equals(entity.getTitle()))
                        && isSameDay(entity.getDate(), previousEntity.getDate())) {
                    logEntityList.get(logEntityList.size() - 1).count++;

                    if (entity.getDate() > logEntityList.get(logEntityList.size() - 1).date) {
                        logEntityList.get(logEntityList.size() - 1).date = entity.getDate();
                        logEntityList.get(logEntityList.size() - 1).addDirectionFirst(ThirdPartyDirectionMapper.map(entity.getMessageType()));
                    } else {
                        logEntityList.get(logEntityList.size() - 1).addDirectionLast(ThirdPartyDirectionMapper.map(entity.getMessageType()));
                    }
                } else {
                    if (contactIdMap.get(entity.getTitle()) == null) {
                        findContactAndCache(entity);
                    }

                    logEntityList.add(
                            map(entity)
                    );
                }
                previousEntity = entity;
            }

            return logEntityList;
        });
    }

    /**
     * Compares year, month and day in the device's default time zone. So 23:30 and 00:10 the next
     * morning count as different days, though only 40 minutes apart.
     */
    private boolean isSameDay(long firstDate, long secondDate) {

        Calendar firstCalendar = Calendar.getInstance();
        Calendar secondCalendar = Calendar.getInstance();

        firstCalendar.setTimeInMillis(firstDate);
        secondCalendar.setTimeInMillis(secondDate);

        return firstCalendar.get(Calendar.YEAR) == secondCalendar.get(Calendar.YEAR)
                && firstCalendar.get(Calendar.MONTH) == secondCalendar.get(Calendar.MONTH)
                && firstCalendar.get(Calendar.DAY_OF_MONTH) == secondCalendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Calls markAsRead for the channel on subscription, then emits the same channel object back.
     */
    @Override
    public Observable<Channel> setRead(Channel channel) {
        return Observable.fromCallable(() -> {
            AppsMessageHistoryHelper.markAsRead(context, channel);
            return channel;
        });
    }

    @Override
    public Observable<Integer> getTotalFull() {
        return Observable.fromCallable(() -> AppsMessageHistoryHelper.getTotalOfMessages(context, 0L));
    }

    @Override
    public Observable<Long> getOldestDate() {
        return Observable.fromCallable(() -> AppsMessageHistoryHelper.getOldestDate(context));
    }

    /**
     * Queries the oldest date for each package-and-key pair of the contact and emits the smallest.
     * With no email or WhatsApp channels the loop never runs and Long.MAX_VALUE is emitted.
     */
    @Override
    public Observable<Long> getOldestDate(long contactId) {
        return Observable.fromCallable(() -> {
            long date = Long.MAX_VALUE;
            for (Pair<String, String> channel : getChannels(contactId)) {
                long d = AppsMessageHistoryHelper.getOldestDate(context, channel.first, channel.second);
                if (d < date) {
                    date = d;
                }
            }
            return date;
        });
    }

    /**
     * Adds one pair per email or WhatsApp channel, holding the package key and the channel data.
     * It then adds one extra pair per type present, keyed by the contact's name. Example: two
     * emails and one WhatsApp number give 3 + 1 + 1 = 5 pairs. A DAOException from the contact
     * query propagates to the caller.
     */
    private List<Pair<String, String>> getChannels(long contactId) throws DAOException {
        List<Pair<String, String>> list = new ArrayList<>();

        boolean hasEmail = false;
        boolean hasWhatsapp = false;

        ContactEntity contactEntity = ContactsHelper.getContactByContactId(context, contactId);
        for (ContactChannelEntity channel : contactEntity.getContactChannelEntityList()) {
            switch (channel.getChannelType()) {
                case Email:
                    list.add(new Pair("com.allelor.email", channel.getData()));
                    hasEmail = true;
                    break;
                case WhatsApp:
                    list.add(new Pair("com.whatsapp", channel.getData()));
                    hasWhatsapp = true;
                    break;
                default:
                    break;
            }
        }

        if (hasEmail) {
            list.add(new Pair("com.allelor.email", contactEntity.getName()));
        }
        if (hasWhatsapp) {
            list.add(new Pair("com.whatsapp", contactEntity.getName()));
        }

        return list;
    }
}
