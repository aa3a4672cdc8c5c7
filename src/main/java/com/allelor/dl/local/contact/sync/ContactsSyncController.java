/*
 * Turns contact-change requests into serialized sync runs against the local database. Callers pass
 * sets of ContactsSyncOperation to syncContactsFromPhoneAsync. The Rx chain built in init merges
 * sets that arrive close together and hands each merged set to handleContactsSync.
 * handleContactsSync drops the set if a run is already active, surrounds the run with started and
 * finished broadcasts, and calls syncContactsFromPhone. That method creates one
 * ContactsSyncInteractor, which every step class shares, and runs the steps in a fixed order
 * chosen by the operations in the set. The view-mode flag produced by the events step is sent out
 * with the finished broadcast.
 */
package com.allelor.dl.local.contact.sync;

import android.content.Context;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.os.RemoteException;

import com.allelor.bl.contacts.algorithm.process.Algorithm;
import com.allelor.bl.contacts.algorithm.process.AlgorithmFactory;
import com.allelor.clean.algorithm.AlgorithmSyncDataSource;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.entities.settings.ViewMode;
import com.allelor.pl.features.analytics.common.AnalyticsCommon;
import com.allelor.pl.features.onboarding.contacts.repo.OnboardDataSource;
import com.allelor.pl.features.setup.contacts.SetupContactsInteractor;
import com.allelor.usecase.onboarding.OnboardRepository;
import com.allelor.usecase.settings.ComputeLargeTilesUsecase;
import com.allelor.usecase.settings.ComputeMediumTilesUsecase;
import com.allelor.util.BroadcastUtils;
import com.allelor.util.CanvyUtils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import static com.allelor.dl.local.contact.sync.ContactsSyncOperation.*;

/**
 * Reacts to changes in android device contacts and update DB. Send broadcasts over time when start/end syncWithDb
 */

public class ContactsSyncController {

	/**
	 * Broadcast action used for every message this controller sends. KEY_COMMAND and
	 * KEY_CHANGE_VIEW_MODE are the bundle keys that go with it.
	 */
	public static final String HOWDY_CONTACTS_SYNC_CONTROLLER = "com.allelor.CANVY_CONTACTS_SYNC_CONTROLLER";
	public static final String KEY_COMMAND = "command";
	public static final String KEY_CHANGE_VIEW_MODE = "change_view_mode";
	public static final String COMMAND_SYNC_ALREADY_STARTED = "contacts_sync_already_started";
	public static final String COMMAND_SYNC_STARTED = "contacts_sync_started";
	public static final String COMMAND_SYNC_FINISHED = "contacts_sync_finished";

	private Context context;
	/**
	 * Assigned inside the Rx subscription in init and read by syncContactsEvent from the caller's
	 * thread.
	 */
	private volatile OnContactsSyncEvent onContactsSyncEvent;
	private final CompositeSubscription subscriptions = new CompositeSubscription();
	/**
	 * Marks an active run. A request that arrives while it is true is dropped, not queued.
	 */
	private AtomicBoolean syncing = new AtomicBoolean(false);

	interface OnContactsSyncEvent {
		void onContactsSyncEvent(EnumSet<ContactsSyncOperation> type);
	}

	public ContactsSyncController(Context context) {
		this.context = context;
		init();
	}

	/**
	 * The subscription is made on the calling thread, so onContactsSyncEvent is assigned before the
	 * constructor returns. All sets that arrive before a 500 ms quiet window are merged into one.
	 * For example, {ADD} then {UPDATE} 300 ms apart runs both ADD and UPDATE. handleContactsSync
	 * sits before observeOn, so it runs off the main thread.
	 */
	private void init() {
		subscriptions
			.add(Observable
				.create((Observable.OnSubscribe<EnumSet<ContactsSyncOperation>>)subscriber -> {
					onContactsSyncEvent = setType -> subscriber.onNext(setType);
				})
				.publish(events -> events.buffer(events.debounce(500, TimeUnit.MILLISECONDS)))
				.map(sets -> mergeOperations(sets))
				.doOnNext(setType -> handleContactsSync(setType))
				.subscribeOn(Schedulers.immediate())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(o -> handleContactsSyncMain(), e -> handleContactsSyncException(e)));

	}

	/**
	 * Returns the union of all sets in the burst. An empty list gives an empty set.
	 */
	private static EnumSet<ContactsSyncOperation> mergeOperations(List<EnumSet<ContactsSyncOperation>> sets) {
		EnumSet<ContactsSyncOperation> merged = EnumSet.noneOf(ContactsSyncOperation.class);
		for(EnumSet<ContactsSyncOperation> set : sets) {
			merged.addAll(set);
		}
		return merged;
	}

	/**
	 * Builds a bundle with the command and the view-mode flag and broadcasts it under
	 * HOWDY_CONTACTS_SYNC_CONTROLLER.
	 */
	public void sendBroadcast(Context context, String command, boolean changeViewMode) {
		final Bundle answer = new Bundle();
		answer.putString(KEY_COMMAND, command);
		answer.putBoolean(KEY_CHANGE_VIEW_MODE, changeViewMode);
		BroadcastUtils.sendBroadcast(context, HOWDY_CONTACTS_SYNC_CONTROLLER, answer);
	}

	public void syncContactsFromPhoneAsync(EnumSet<ContactsSyncOperation> contactsSyncTypeSet) {
		syncContactsEvent(contactsSyncTypeSet);
	}

	/**
	 * Returns at once. The sync itself runs after the debounce window, on the thread that delivers
	 * the buffer.
	 */
	private void syncContactsEvent(EnumSet<ContactsSyncOperation> contactsSyncTypeSet) {
		if(onContactsSyncEvent != null) {
			onContactsSyncEvent.onContactsSyncEvent(contactsSyncTypeSet);
		}
	}

	/**
	 * synchronized together with the flag means overlapping calls return without doing any work.
	 * The operations in a dropped set are not retried here.
	 */
	private synchronized void handleContactsSync(EnumSet<ContactsSyncOperation> contactsSyncTypeSet) {
		boolean changeViewMode = false;
		if(isSyncing()) {
			return;
		}
		setSyncing(true);

		// On reset, date preferences and the analytics-sent flag are cleared before listeners hear
		// that the sync started.
		if(contactsSyncTypeSet.contains(ContactsSyncOperation.CONTACTS_RESET)) {
			CanvyUtils.Settings.clearDatePrefs(context);
			CanvyUtils.Settings.setSentTableAnalytics(context, false);
		}

		sendBroadcast(context, COMMAND_SYNC_STARTED, false);
		try {
			changeViewMode = syncContactsFromPhone(contactsSyncTypeSet);
			CanvyUtils.Settings.setSynced(context, System.currentTimeMillis());
		} catch(RemoteException | OperationApplicationException e) {
			e.printStackTrace();
		}
		setSyncing(false);
		sendBroadcast(context, COMMAND_SYNC_FINISHED, changeViewMode);
	}

	/**
	 * called on main thread
	 */
	private void handleContactsSyncMain() {
	}

	/**
	 * RuntimeExceptions are wrapped and rethrown; any other Throwable is only printed.
	 */
	private void handleContactsSyncException(Throwable throwable) throws RuntimeException {
		if(throwable instanceof RuntimeException) {
			throw new RuntimeException(throwable);
		} else {
			throwable.printStackTrace();
		}
	}

	/**
	 * Step order matters because every step shares one interactor and its cached saved contacts.
	 * Deleting comes before adding, and unknown-number deletion comes before addition. The full
	 * Room persist runs last, after all saved contacts exist. Returns true only if the events step
	 * switched the view mode.
	 */
	private boolean syncContactsFromPhone(EnumSet<ContactsSyncOperation> contactsSyncTypeSet) throws RemoteException, OperationApplicationException {
		long before = System.currentTimeMillis();
		boolean viewModeChanged = false;
		final boolean shouldCreateRelation = contactsSyncTypeSet.contains(CONTACTS_RELATIONS);
		ContactsSyncInteractor contactsSyncInteractor = new ContactsSyncInteractor(context,shouldCreateRelation);
		SetupContactsInteractor setupContactsInteractor = new SetupContactsInteractor(context);
		OnboardRepository onboardDataSource = new OnboardDataSource(context);


		// The complete-sync time is always recorded on reset. Without reset it is recorded only
		// while the Room migration has not happened.
		if(contactsSyncTypeSet.contains(CONTACTS_RESET)) {
			new AlgorithmSyncDataSource(context).setCompleteContactsSyncTime(System.currentTimeMillis());
			ContactsSyncReset contactsSyncReset = new ContactsSyncReset(context, contactsSyncInteractor);
			contactsSyncReset.syncWithDb();
		} else {
			if(!onboardDataSource.readHasMigratedToRoom()) {
				new AlgorithmSyncDataSource(context).setCompleteContactsSyncTime(System.currentTimeMillis());
			}
		}

		if(contactsSyncTypeSet.contains(CONTACTS_DELETE) || contactsSyncTypeSet.contains(CONTACTS_ADD)) {
			// The deleter syncs before the adder is constructed, so the adder's candidate list is
			// computed after deletions are written.
			ContactsSyncDeleter contactsSyncDeleter = new ContactsSyncDeleter(context, contactsSyncInteractor);
			contactsSyncDeleter.syncWithDb();

			ContactsSyncAdder contactsSyncAdder = new ContactsSyncAdder(context, contactsSyncInteractor);
			contactsSyncAdder.syncWithDb();
		}

		if(contactsSyncTypeSet.contains(CONTACTS_UPDATE) || contactsSyncTypeSet.contains(CONTACTS_ADD) || contactsSyncTypeSet.contains(CONTACTS_DELETE)) {
			// The first flag is true only when the set holds ADD alone; the second whenever it holds
			// UPDATE. For example, {ADD} gives (true, false), while {ADD, UPDATE} gives (false, true).
			ContactsSyncUpdater contactsSyncUpdater = new ContactsSyncUpdater(context, contactsSyncInteractor, contactsSyncTypeSet.size() == 1 && contactsSyncTypeSet.contains(CONTACTS_ADD),
				contactsSyncTypeSet.contains(CONTACTS_UPDATE));
			contactsSyncUpdater.syncWithDb();
		}

		// Unknown-number cleanup runs before unknown-number addition. A DELETE operation triggers
		// both.
		if(contactsSyncTypeSet.contains(CONTACTS_CHANGED_CALLS) || contactsSyncTypeSet.contains(CONTACTS_DELETE_SMS) || contactsSyncTypeSet.contains(CONTACTS_DELETE)) {
			ContactsSyncDeleteUnknownNumber contactsSyncDeleteUnknownNumber = new ContactsSyncDeleteUnknownNumber(context, contactsSyncInteractor);
			contactsSyncDeleteUnknownNumber.syncWithDb();
		}

		if(contactsSyncTypeSet.contains(CONTACTS_CHANGED_CALLS) || contactsSyncTypeSet.contains(CONTACTS_ADD_SMS) || contactsSyncTypeSet.contains(CONTACTS_DELETE)) {
			ContactsSyncAddUnknownNumber contactsSyncAddUnknownNumber = new ContactsSyncAddUnknownNumber(context, contactsSyncInteractor);
			contactsSyncAddUnknownNumber.syncWithDb();
		}

		// Written only on the first run that gets this far, and never overwritten.
		if(!setupContactsInteractor.haveSetupContactsImportTime()) {
			setupContactsInteractor.setContactsImportTime(System.currentTimeMillis());
		}

		if(contactsSyncTypeSet.contains(CONTACTS_UPDATE) ||
			contactsSyncTypeSet.contains(CONTACTS_APPS_MESSAGES_CHANGE) ||
			contactsSyncTypeSet.contains(CONTACTS_CHANGED_CALLS) ||
			contactsSyncTypeSet.contains(CONTACTS_ADD_SMS) ||
			contactsSyncTypeSet.contains(CONTACTS_UPDATE_SMS)) {
			ContactsEventsSyncUpdater contactsEventsSyncUpdater = new ContactsEventsSyncUpdater(context, contactsSyncInteractor);
			contactsEventsSyncUpdater.syncWithDb();

			// The only place in the run that can set viewModeChanged to true.
			viewModeChanged = changeViewModeForNewEvents(contactsEventsSyncUpdater.hasNewNotification(), contactsSyncTypeSet);

			if(!setupContactsInteractor.haveSetupContactsInteractionsTime()) {
				setupContactsInteractor.setSetupContactsInteractionsTime(System.currentTimeMillis());
			}
		}

		if(contactsSyncTypeSet.contains(CONTACTS_DEFAULT_CHANNELS_WITH_EXTRA_INFO)) {
			ContactSyncFilters contactSyncFilters = new ContactSyncFilters(context, contactsSyncInteractor);
			contactSyncFilters.syncWithDb();
		}

		if(contactsSyncTypeSet.contains(CONTACTS_UNKNOWN_NUMBERS)) {
			ContactSyncUnknownNumbers contactSyncUnknownNumbers = new ContactSyncUnknownNumbers(context, contactsSyncInteractor, contactsSyncInteractor.getFilterCriteria());
			contactSyncUnknownNumbers.syncWithDb();
		}

		// Every saved contact is persisted to Room in one batch on the first run before migration,
		// and on every reset. The migration and logout flags are then written only when moving
		// from not migrated to migrated.
		if(!onboardDataSource.readHasMigratedToRoom() || contactsSyncTypeSet.contains(CONTACTS_RESET)) {
			List<Long> contactsIds = new ArrayList<>();
			for(ContactEntity contactEntity : contactsSyncInteractor.getContactsSaved()) {
				contactsIds.add(contactEntity.getId());
			}

			if(!contactsIds.isEmpty()) {
				contactsSyncInteractor.getPersistContacts(contactsIds)
					.executeComplete(true);
			}

			if(!onboardDataSource.readHasMigratedToRoom()) {
				onboardDataSource.writeHasMigratedToRoom();
				onboardDataSource.writeRequestLogout(true);
			}
		}

		// Runs only on the first run. It records how long this run took and computes the default
		// tile limits.
		if(!setupContactsInteractor.haveInitializationTime()) {
			long time = System.currentTimeMillis() - before;
			setupContactsInteractor.setContactsInitializationTime(time);
			setDefaultTiles(contactsSyncInteractor);
		}

		return viewModeChanged;
	}

	/**
	 * Runs the complete algorithm over all saved contacts in IL mode. The main-contact count then
	 * sizes the large tiles, and the medium tiles are computed from that count, the large-tile
	 * usecase and 3.
	 */
	private void setDefaultTiles(ContactsSyncInteractor contactsSyncInteractor) {
		final List<ContactEntity> contacts = contactsSyncInteractor.getContactsSaved();
		final Algorithm algorithm = AlgorithmFactory
			.createWithViewMode(context,
				contacts,
				AlgorithmFactory.AlgorithmCreateType.ALGORITHM_COMPLETE,
				ViewMode.IL);
		algorithm.process();
		int mainContactCount = getMainContacts(algorithm);
		ComputeLargeTilesUsecase computeLargeTilesUsecase = new ComputeLargeTilesUsecase(mainContactCount);
		ComputeMediumTilesUsecase computeMediumTilesUsecase = new ComputeMediumTilesUsecase(mainContactCount, computeLargeTilesUsecase, 3);
		final SettingsInteractor settingsInteractor = new SettingsInteractor(context);
		settingsInteractor.setMaxLargeContactsCells(computeLargeTilesUsecase.execute());
		settingsInteractor.setMaxMediumContactsCells(computeMediumTilesUsecase.execute());
	}

	private int getMainContacts(Algorithm algorithm) {
		AnalyticsCommon analyticsCommon = new AnalyticsCommon();
		return analyticsCommon.mainContacts(algorithm.getContacts());
	}

	/**
	 * Switches IL to PL or ALPHABETICALLY to LRU only when dynamic sort is on, the set has no
	 * RESET and there are new notifications. Any other mode stays unchanged and returns false. For
	 * example, IL with all three conditions met becomes PL and returns true.
	 */
	private boolean changeViewModeForNewEvents(boolean hasNewNotifications, EnumSet<ContactsSyncOperation> contactsSyncTypeSet) {
		SettingsInteractor settingsInteractor = new SettingsInteractor(context);
		boolean dynamicSortChange = settingsInteractor.getDynamicSortModeChange() && !contactsSyncTypeSet.contains(CONTACTS_RESET);
		boolean viewModeChanged = false;
		if(dynamicSortChange && hasNewNotifications) {
			if(settingsInteractor.getViewMode() == ViewMode.IL) {
				settingsInteractor.setViewMode(ViewMode.PL);
				viewModeChanged = true;
			} else if(settingsInteractor.getViewMode() == ViewMode.ALPHABETICALLY) {
				settingsInteractor.setViewMode(ViewMode.LRU);
				viewModeChanged = true;
			}
		}
		return viewModeChanged;
	}

	public boolean isSyncing() {
		return syncing.get();
	}

	private void setSyncing(boolean syncing) {
		this.syncing.set(syncing);
	}

}
