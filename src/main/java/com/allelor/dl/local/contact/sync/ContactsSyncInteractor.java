/*
 * Holds the shared inputs of one contacts sync run: device contacts, contacts saved by the app,
 * call and SMS logs, app message history, and lookup tables built from the saved contacts. Each
 * list is loaded by a fetch method that also logs elapsed time. Its getter calls that fetch only
 * while the field is still null, so the first call queries and later calls reuse the result. Sync
 * actions share one instance, so data one action loads is seen by the next, and recentlyDeleted
 * carries contacts removed by the delete action into manageUpdatedAndMergedData.
 */
package com.allelor.dl.local.contact.sync;

import android.content.Context;
import android.os.Build;
import android.util.LongSparseArray;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.allelor.bl.exceptions.DAOException;
import com.allelor.clean.algorithm.PersistContacts;
import com.allelor.clean.injection.AlgorithmInjectionFactory;
import com.allelor.clean.injection.ContactsInjectionFactory;
import com.allelor.data.algorithm.contact.ContactDataSource;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.dl.local.appMessage.dao.AppsMessageHistoryHelper;
import com.allelor.dl.local.appMessage.entity.AppsMessageHistoryEntity;
import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.dl.local.contact.data.dao.ContactsMapper;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.dao.ContactChannelHelper;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;
import com.allelor.dl.local.device.calls.data.dao.CallsHelper;
import com.allelor.dl.local.device.calls.data.entity.DeviceCallEntity;
import com.allelor.dl.local.device.contacts.data.dao.DeviceContactsHelper;
import com.allelor.dl.local.device.sms.data.dao.SmsHelper;
import com.allelor.dl.local.device.sms.data.entity.DeviceSmsEntity;
import com.allelor.entities.settings.DisplayUnknownNumbers;
import com.allelor.pl.contacts.AppsMatcher;
import com.allelor.pl.contacts.filters.criteria.FilterCriteria;
import com.allelor.pl.contacts.filters.criteria.contact2.UnknownNumbersFilterCriteriaFactoryUsecase;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.usecase.algorithm.score.DeleteContactsUsecase;
import com.allelor.util.CanvyUtils;
import com.allelor.util.TimeDiff;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
class ContactsSyncInteractor {

    private Context context;

    private boolean withRelations;
    /**
     * Registered saved contacts keyed by device contact id. It is built together with the two maps
     * below and contactAccountsSavedChannelHash by createSavedHashes.
     */
    private LongSparseArray<ContactEntity> contactsSavedHash;
    private Map<String,ContactEntity> contactsSavedUnknownNumberHash;
    private Map<String,ContactEntity> contactsSavedUnregisteredFacebookHash;
    private Map<ChannelType, List<ContactChannelEntity>> contactAccountsSavedChannelHash;
    private List<ContactEntity> contactsSaved;
    private List<ContactEntity> contactsInDevice;
    private List<Long> contactsSavedDeviceIds;
    private List<Long> deviceContactsIds;
    private List<ContactEntity> allSavedContactsWithUnknownNumbers;
    /**
     * Starts empty, and this class only ever appends to it, through addToRecentlyDeleted.
     */
    private List<ContactEntity> recentlyDeleted;

    private List<DeviceCallEntity> distinctCalls;
    private List<DeviceSmsEntity> distinctSms;
    private List<DeviceCallEntity> allDistinctCalls;
    private List<DeviceSmsEntity> allDistinctSms;
    private List<AppsMessageHistoryEntity> appsMessagesHistory;
    private List<DeviceSmsEntity> deviceSmsEntities;
    private List<DeviceCallEntity> deviceCallEntities;
    private List<DeviceCallEntity> missedDeviceCallEntities;
    private List<DeviceSmsEntity> newDeviceSmsEntities;
    private List<AppsMessageHistoryEntity> newAppsMessages;

    private DeleteContactsUsecase deleteContactsUsecase;
    private UnknownNumbersFilterCriteriaFactoryUsecase unknownNumbersFilterCriteriaFactoryUsecase;

    /**
     * Lower bound passed to the distinct call and SMS queries, while lastSyncContactsDate is the
     * one passed to the device contact query. Both are read once, in the constructor.
     */
    private long lastSyncDate;
    private long lastSyncContactsDate;

    private TimeDiff timeDif;

    public ContactsSyncInteractor(Context context, boolean withRelations) {
        this.context = context;
        this.withRelations = withRelations;
        timeDif = new TimeDiff();

        lastSyncDate = getLastSyncDate(true);
        lastSyncContactsDate = getLastSyncDate(false);

        recentlyDeleted = new ArrayList<>();

        // Built once here, so the delete action reuses a single use case backed by the Room
        // database.
        deleteContactsUsecase = new DeleteContactsUsecase(
                new ContactDataSource(CanvyApp.getRoomDb())
        );

        ContactsInjectionFactory contactInjectionFactory = new ContactsInjectionFactory();
        unknownNumbersFilterCriteriaFactoryUsecase = contactInjectionFactory
                .provideUnknownNumbersFilterCriteriaFactoryUsecase(context);
    }

    /**
     * Below API 18 (Jelly Bean MR2) both dates are 0, whatever the stored settings say. Otherwise
     * calls=true reads getSynced and false reads getSyncedNoReference.
     */
    private long getLastSyncDate(boolean calls) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return 0;
        }

        return calls
                ? CanvyUtils.Settings.getSynced(context)
                : CanvyUtils.Settings.getSyncedNoReference(context);
    }

    /**
     * The unknown-numbers display setting is read on every call, so a changed setting applies
     * without creating a new interactor.
     */
    public FilterCriteria getFilterCriteria(){
        DisplayUnknownNumbers option = new SettingsInteractor(context).getDisplayUnknownNumbers();

        return unknownNumbersFilterCriteriaFactoryUsecase.execute(option);
    }

    public boolean isWithRelations() {
        return withRelations;
    }

    void fetchContactsInDevice() {
        // Queried with lastSyncContactsDate as the date argument, then mapped to app entities with
        // ContactsMapper.
        List deviceContacts = DeviceContactsHelper.getAllContactsQuick(context, lastSyncContactsDate);
        timeDif.logTime("Processed deviceContacts " + deviceContacts.size());

        contactsInDevice = ContactsMapper.fromDeviceContacts(context, deviceContacts);
        timeDif.logTime("Processed contactsInDevice " + contactsInDevice.size());
    }

    /**
     * Registered contacts go into contactsSavedHash by device contact id. Unregistered ones are
     * indexed only through their channels: by Phone or SMS data passed through noSpaceText, and by
     * Facebook data. When two contacts share a key, the one that comes later in contactsSaved
     * replaces the earlier one. For example, an unregistered contact with one Phone and one
     * Facebook channel gets one entry in each map and none in contactsSavedHash.
     */
    private void createSavedHashes() {
        contactsSavedHash = new LongSparseArray<>();
        contactsSavedUnknownNumberHash = new HashMap<>();
        contactsSavedUnregisteredFacebookHash = new HashMap<>();

        for (ContactEntity contact : contactsSaved) {
            if (contact.isRegistered()) {
                // once contact is registered, treat that contact as a device contact
                contactsSavedHash.put(contact.getDeviceContactId(), contact);
            } else {
                for (ContactChannelEntity contactChannelEntity : contact.getContactChannelEntityList()) {
                    if (contactChannelEntity.getChannelType() == ChannelType.Phone || contactChannelEntity.getChannelType() == ChannelType.SMS) {
                        contactsSavedUnknownNumberHash.put(
                                CanvyUtils.Text.noSpaceText(contactChannelEntity.getData()),
                                contact
                        );
                    } else if (contactChannelEntity.getChannelType() == ChannelType.Facebook) {
                        contactsSavedUnregisteredFacebookHash.put(contactChannelEntity.getData(), contact);
                    }
                }
            }
        }

        // Seeded with an empty list for every ChannelType before filling, so the get in the loop
        // below always finds a list.
        contactAccountsSavedChannelHash = new HashMap<>();
        //Put all available channel types in the hash
        Stream.of(ChannelType.values()).forEach(channelType ->
                contactAccountsSavedChannelHash.put(channelType, new ArrayList<>()));

        //Fill in all saved channels by their channel type
        Stream.of(contactsSaved).forEach(contact ->
			Stream.of(contact.getContactChannelEntityList()).forEach(contactChannelEntity -> {
				ChannelType channelType = contactChannelEntity.getChannelType();
				// Unlike the maps above, this one indexes the channels of registered and
				// unregistered contacts alike.
				contactAccountsSavedChannelHash.get(channelType).add(contactChannelEntity);
			})
		);
    }

    /**
     * Reloading replaces contactsSaved and rebuilds every derived hash, which keeps them
     * consistent with each other.
     */
    void fetchContactsSaved() {
        contactsSaved = ContactsHelper.getAllContacts(context);
        timeDif.logTime("Processed contactsSaved " + contactsSaved.size());
        createSavedHashes();
    }

    void fetchContactsSavedDeviceIds() {
        contactsSavedDeviceIds = ContactsHelper.getAllDeviceContactIds(context);
        timeDif.logTime("Processed fetchContactsSavedDeviceIds " + contactsSavedDeviceIds.size());
    }

    void fetchDeviceContactsIds() {
        deviceContactsIds = DeviceContactsHelper.getAllDeviceContactIds(context);
        // The device helper can return null. The log then shows failed, and because the field
        // stays null, the next getDeviceContactsIds call queries again.
        timeDif.logTime("Processed fetchDeviceContactsIds " + (deviceContactsIds != null ? deviceContactsIds.size() : "failed"));
    }

    void fetchSavedContactsWithUnknownNumbers() {
        allSavedContactsWithUnknownNumbers = ContactsHelper.getUnregisteredContactsWithChannelType(context, ChannelType.Phone);
        timeDif.logTime("Processed fetchSavedContactsWithUnknownNumbers " + allSavedContactsWithUnknownNumbers.size());
    }

    void fetchDistinctCalls() {
        distinctCalls = CallsHelper.getDistinctCalls(context, lastSyncDate);
        timeDif.logTime("Processed fetchDistinctCalls " + distinctCalls.size());
    }

    void fetchDistinctSms() {
        distinctSms = SmsHelper.getDistinctSms(context, lastSyncDate);
        timeDif.logTime("Processed fetchDistinctSms " + distinctSms.size());
    }

    void fetchAllDistinctCalls() {
        // Same query as fetchDistinctCalls, but from the reference time instead of lastSyncDate;
        // fetchAllDistinctSms does the same for SMS.
        allDistinctCalls = CallsHelper.getDistinctCalls(context, CanvyUtils.Settings.getReferenceTime(context));
        timeDif.logTime("Processed fetchAllDistinctCalls " + allDistinctCalls.size());
    }

    void fetchAllDistinctSms() {
        allDistinctSms = SmsHelper.getDistinctSms(context, CanvyUtils.Settings.getReferenceTime(context));
        timeDif.logTime("Processed fetchAllDistinctSms " + allDistinctSms.size());
    }

    void fetchAppsMessagesHistory() {
        try {
            appsMessagesHistory = AppsMessageHistoryHelper.getAppsMessagesHistorySinceDate(
                    context,
                    CanvyUtils.Settings.getLastSyncAppsMessagesNotificationsTime(context));
        } catch (DAOException e) {
            // On DAOException an empty list is cached, so getAppsMessagesHistory does not retry
            // the failed read on this instance.
            appsMessagesHistory = Collections.emptyList();
        }
    }

    /**
     * Device SMS and calls each start from their own last-sync time setting, while the
     * missed-call, new-SMS and new-app-message fetches below start from the reference time.
     */
    void fetchDeviceSmss() {
        deviceSmsEntities = SmsHelper.getAllSms(context, CanvyUtils.Settings.getLastSyncSmsTime(context));
    }

    void fetchDeviceCalls() {
        deviceCallEntities = CallsHelper.getAllCalls(context, CanvyUtils.Settings.getLastSyncCallTime(context));
    }

    void fetchMissedDeviceCalls() {
        missedDeviceCallEntities = CallsHelper.getAllMissedCalls(context, CanvyUtils.Settings.getReferenceTime(context));
    }

    void fetchNewDeviceSmss() {
        newDeviceSmsEntities = SmsHelper.getAllNewSms(context, CanvyUtils.Settings.getReferenceTime(context));
    }

    void fetchNewAppsMessagesHistory() {
        try {
            newAppsMessages = AppsMessageHistoryHelper.getAllNewAppsMessagesHistory(
                    context,
                    CanvyUtils.Settings.getReferenceTime(context));
        } catch (DAOException e) {
            newAppsMessages = Collections.emptyList();
        }
    }

    /**
     * Every getter below follows the same rule: it fetches only while its field is null. An empty
     * result is therefore cached, but a null result triggers another fetch on the next call.
     */
    List<ContactEntity> getContactsInDevice() {
        if (contactsInDevice == null) {
            fetchContactsInDevice();
        }

        return contactsInDevice;
    }

    List<ContactEntity> getContactsSaved() {
        if (contactsSaved == null) {
            fetchContactsSaved();
        }

        return contactsSaved;
    }

    /**
     * The three hash getters each test their own field, but they reload through
     * fetchContactsSaved, which also replaces contactsSaved.
     */
    LongSparseArray<ContactEntity> getContactsSavedHash() {
        if (contactsSavedHash == null) {
            fetchContactsSaved();
        }

        return contactsSavedHash;
    }

    Map<String,ContactEntity> getContactsSavedUnknownNumberHash() {
        if (contactsSavedUnknownNumberHash == null) {
            fetchContactsSaved();
        }

        return contactsSavedUnknownNumberHash;
    }

    Map<String,ContactEntity> getContactsSavedUnregisteredFacebookHash() {
        if (contactsSavedUnregisteredFacebookHash == null) {
            fetchContactsSaved();
        }

        return contactsSavedUnregisteredFacebookHash;
    }

    /**
     * Tests contactsSaved, since fetchContactsSaved builds the channel hash along with it. The
     * null check returns an empty list for a key with no entry, such as a null type.
     */
    List<ContactChannelEntity> getContactAccountsByChannelType(ChannelType channelType) {
        if (contactsSaved == null) {
            fetchContactsSaved();
        }
        return contactAccountsSavedChannelHash.get(channelType) != null ?
				contactAccountsSavedChannelHash.get(channelType) : Collections.emptyList();
    }

    List<Long> getContactsSavedDeviceIds() {
        if (contactsSavedDeviceIds == null) {
            fetchContactsSavedDeviceIds();
        }

        return contactsSavedDeviceIds;
    }

    List<Long> getDeviceContactsIds() {
        if (deviceContactsIds == null) {
            fetchDeviceContactsIds();
        }

        return deviceContactsIds;
    }

    List<ContactEntity> getAllSavedContactsWithUnknownNumbers() {
        if (allSavedContactsWithUnknownNumbers == null) {
            fetchSavedContactsWithUnknownNumbers();
        }

        return allSavedContactsWithUnknownNumbers;
    }

    List<DeviceCallEntity> getDistinctCalls() {
        if (distinctCalls == null) {
            fetchDistinctCalls();
        }

        return distinctCalls;
    }

    List<DeviceSmsEntity> getDistinctSms() {
        if (distinctSms == null) {
            fetchDistinctSms();
        }

        return distinctSms;
    }

    List<DeviceCallEntity> getAllDistinctCalls() {
        if (allDistinctCalls == null) {
            fetchAllDistinctCalls();
        }

        return allDistinctCalls;
    }

    List<DeviceSmsEntity> getAllDistinctSms() {
        if (allDistinctSms == null) {
            fetchAllDistinctSms();
        }

        return allDistinctSms;
    }

    List<AppsMessageHistoryEntity> getAppsMessagesHistory() {
        if (appsMessagesHistory == null) {
            fetchAppsMessagesHistory();
        }
        return appsMessagesHistory;
    }

    List<DeviceSmsEntity> getDeviceSms() {
        if (deviceSmsEntities == null) {
            fetchDeviceSmss();
        }

        return deviceSmsEntities;
    }

    List<DeviceCallEntity> getDeviceCallEntities() {
        if (deviceCallEntities == null) {
            fetchDeviceCalls();
        }

        return deviceCallEntities;
    }

    List<DeviceCallEntity> getMissedDeviceCallEntities() {
        if (missedDeviceCallEntities == null) {
            fetchMissedDeviceCalls();
        }

        return missedDeviceCallEntities;
    }

    List<DeviceSmsEntity> getNewDeviceSmsEntities() {
        if (newDeviceSmsEntities == null) {
            fetchNewDeviceSmss();
        }

        return newDeviceSmsEntities;
    }

    List<AppsMessageHistoryEntity> getNewAppsMessagesHistory() {
        if (newAppsMessages == null) {
            fetchNewAppsMessagesHistory();
        }

        return newAppsMessages;
    }

    /**
     * Appends rather than replaces, so several delete passes on one instance add up here.
     */
    void addToRecentlyDeleted(List<ContactEntity> toDelete) {
        Stream.of(toDelete).forEach(contactEntity -> recentlyDeleted.add(contactEntity));
    }

    /**
     * Returns the field itself, so changes a caller makes to the list show up here.
     */
    public List<ContactEntity> getRecentlyDeleted() {
        return recentlyDeleted;
    }

    /**
     * For each channel of the incoming contact whose type AppsMatcher supports, looks first for a
     * matching saved channel and only then for one among recently deleted contacts. When either is
     * found, it is passed with the new channel to ContactChannelHelper.copyContactChannelData. A
     * contact deleted and re-added in one run can thus reuse its earlier channel data, but only if
     * the delete action has already filled recentlyDeleted.
     */
    void manageUpdatedAndMergedData(ContactEntity contactAddition) {
        for (ContactChannelEntity channel : contactAddition.getContactChannelEntityList()) {
            if (!AppsMatcher.matchesSupportedChannelType(channel.getChannelType())) continue;
            Optional<ContactChannelEntity> contactChannel = getSavedChannelEntity(channel);
            if (!contactChannel.isPresent()) contactChannel = getRecentlyDeletedChannelEntity(channel);
            if (contactChannel.isPresent()) ContactChannelHelper.copyContactChannelData(contactChannel.get(), channel);
        }
    }

    /**
     * Searches only saved channels of the same type and returns the first match in contactsSaved
     * order.
     */
    Optional<ContactChannelEntity> getSavedChannelEntity(ContactChannelEntity channel) {
        return Stream.of(getContactAccountsByChannelType(channel.getChannelType()))
            .filter(c -> AppsMatcher.matchesDataAndIsSupportedChannel(channel, c))
            .findFirst();
    }

    /**
     * Returns the first match in insertion order. Types are not filtered first here, so the match
     * rests on matchesDataAndIsSupportedChannel alone.
     */
    private Optional<ContactChannelEntity> getRecentlyDeletedChannelEntity(ContactChannelEntity channel) {
        for (ContactEntity deletedContact : getRecentlyDeleted()) {
            for (ContactChannelEntity deletedContactChannel : deletedContact.getContactChannelEntityList()) {
                if (AppsMatcher.matchesDataAndIsSupportedChannel(channel, deletedContactChannel)) {
                    return Optional.of(deletedContactChannel);
                }
            }
        }
        return Optional.empty();
    }

    TimeDiff getTimeDif() {
        return timeDif;
    }

    void logTime(String message) {
        timeDif.logTime(message);
    }

    /**
     * Builds a new PersistContacts on each call from the given device contact ids; nothing is
     * cached.
     */
    PersistContacts getPersistContacts(List<Long> usedDeviceContactIds) {
        return AlgorithmInjectionFactory.providePersistContacts(context, usedDeviceContactIds);
    }

    DeleteContactsUsecase getDeleteContactsUsecase() {
        return deleteContactsUsecase;
    }
}
