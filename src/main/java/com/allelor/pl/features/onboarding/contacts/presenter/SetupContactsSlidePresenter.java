/*
 * Drives the contacts setup onboarding slide: on start it starts the data-change listeners of
 * three sync use cases and subscribes to each use case's stream, wrapping every emitted value in a
 * SwitchViewModel and passing it to a matching view update method. setFinishStats separately
 * builds completion statistics from contact, SMS and call counts on the io scheduler and hands
 * them to the view on the main thread. Every subscription is added to the inherited subscriptions
 * collection, and errors from any stream go to the view's handleError. stop() stops the three
 * listeners and then calls the base stop.
 */
package com.allelor.pl.features.onboarding.contacts.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.allelor.clean.presentation.mvp.AbstractPresenter;
import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.clean.presentation.settingstheme.SwitchViewModel;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.dl.local.device.calls.data.dao.CallsHelper;
import com.allelor.dl.local.device.sms.data.dao.SmsHelper;
import com.allelor.pl.features.onboarding.contacts.SetupContactsStatsViewModel;
import com.allelor.pl.features.onboarding.contacts.SetupContactsViewContract;
import com.allelor.usecase.onboarding.ContactsSyncChangeUsecase;
import com.allelor.usecase.onboarding.InteractionsSyncChangeUsecase;
import com.allelor.usecase.onboarding.LastSyncChangeUsecase;
import com.allelor.util.CanvyUtils;
import com.allelor.util.Log;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetupContactsSlidePresenter extends AbstractPresenter implements
        SetupContactsSlidePresenterContract {

    private static final String TAG = SetupContactsSlidePresenter.class.getSimpleName();
    /**
     * Threshold for displayStats: the SMS and call counts since the reference time are summed, so
     * 30 messages plus 20 calls gives 50 and passes, while 49 does not.
     */
    private static final int MIN_INTERACTIONS = 50;

    private final Context context;
    private final ContactsSyncChangeUsecase contactsSyncChangeUsecase;
    private final InteractionsSyncChangeUsecase interactionsSyncChangeUsecase;
    private final LastSyncChangeUsecase lastSyncChangeUsecase;

    public SetupContactsSlidePresenter(Context context,
                                       ContactsSyncChangeUsecase contactsSyncChangeUsecase,
                                       InteractionsSyncChangeUsecase interactionsSyncChangeUsecase,
                                       LastSyncChangeUsecase lastSyncChangeUsecase) {
        this.context = context;
        this.contactsSyncChangeUsecase = contactsSyncChangeUsecase;
        this.interactionsSyncChangeUsecase = interactionsSyncChangeUsecase;
        this.lastSyncChangeUsecase = lastSyncChangeUsecase;
    }

    @Override
    public void bind(@NonNull ViewContract viewContract) {
        // Stores the view in the inherited field; view() later casts it, so the bound object must
        // be a SetupContactsViewContract or every view update throws ClassCastException.
        view = viewContract;
    }

    @Override
    public void start() {
        contactsSyncChangeUsecase.getDataChangeListener().start();
        interactionsSyncChangeUsecase.getDataChangeListener().start();
        lastSyncChangeUsecase.getDataChangeListener().start();

        contactsSyncSubscription();
        interactionsSyncSubscription();
        algorithmSyncSubscription();
    }

    @Override
    public void stop() {
        // Listeners are stopped before super.stop() runs; the subscriptions added in start() and
        // setFinishStats are not touched directly here.
        contactsSyncChangeUsecase.getDataChangeListener().stop();
        interactionsSyncChangeUsecase.getDataChangeListener().stop();
        lastSyncChangeUsecase.getDataChangeListener().stop();
        super.stop();
    }

    SetupContactsViewContract view() {
        return (SetupContactsViewContract) view;
    }

    private void contactsSyncSubscription() {
        // Unlike setFinishStats, this chain sets no subscribeOn or observeOn, so
        // updateContactsSync runs on whatever thread the use case emits on.
        subscriptions.add(contactsSyncChangeUsecase.execute()
                .map(SwitchViewModel::new)
                .subscribe(this::updateContactsSync,
                        this::handleError));
    }

    private void updateContactsSync(SwitchViewModel contactsSync) {
        Log.d(TAG, contactsSync.isValue() + "");
        view().updateSyncContacts(contactsSync);
    }

    private void interactionsSyncSubscription() {
        // Same shape as contactsSyncSubscription, applied to the interactions sync stream.
        subscriptions.add(interactionsSyncChangeUsecase.execute()
                .map(SwitchViewModel::new)
                .subscribe(this::updateInteractionsSync,
                        this::handleError));
    }

    private void updateInteractionsSync(SwitchViewModel interactionsSync) {
        Log.d(TAG, interactionsSync.isValue() + "");
        view().updateInteractionsSync(interactionsSync);
    }

    private void algorithmSyncSubscription() {
        // Same shape again, for the last-sync stream, whose values drive the view's algorithm
        // switch.
        subscriptions.add(lastSyncChangeUsecase.execute()
                .map(SwitchViewModel::new)
                .subscribe(this::updateAlgorithmSync,
                        this::handleError));
    }

    private void updateAlgorithmSync(SwitchViewModel algorithmSync) {
        Log.d(TAG, algorithmSync.isValue() + "");
        view().updateAlgorithmSync(algorithmSync);
    }

    /**
     * Shared error sink for all four subscriptions; it forwards the throwable to the view and does
     * no logging of its own.
     */
    void handleError(Throwable throwable) {
        view().handleError(throwable);
    }

    /**
     * The view model is built on the io scheduler and delivered on the main thread, so
     * displayFinishStats always runs on the main thread; an exception not caught by the helpers,
     * such as one from getLargeCells, reaches handleError instead.
     */
    @Override
    public void setFinishStats() {
        //noinspection Convert2MethodRef
        subscriptions.add(getSetupContactsStatsViewModel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(setupContactsStatsViewModel ->
                                this.handleSetFinishStatsSubscription(setupContactsStatsViewModel),
                        this::handleError));
    }

    private Observable<SetupContactsStatsViewModel> getSetupContactsStatsViewModel() {
        // fromCallable defers all four lookups until subscription, so they run on the io
        // scheduler; arguments are, in order, the short-text flag, the stats flag, the contact
        // total and the large-cell maximum.
        return Observable.fromCallable(() ->
                new SetupContactsStatsViewModel(
                        showShortText(),
                        displayStats(),
                        totalContacts(),
                        getLargeCells()
                ));
    }

    private void handleSetFinishStatsSubscription(SetupContactsStatsViewModel setupCompleteViewModel) {
        view().displayFinishStats(setupCompleteViewModel);
    }

    private int totalContacts() {
        // Any failure in the contact count is logged and treated as zero contacts, which in turn
        // makes showShortText return true.
        try {
            return ContactsHelper.getTotalOfContacts(context);
        } catch (Exception e) {
            Log.e(TAG, "totalContacts", e);
            return 0;
        }
    }

    private int getLargeCells() {
        // A new SettingsInteractor is created on each call; exceptions here are not caught and go
        // to the subscriber's error handler.
        return new SettingsInteractor(context).getMaxLargeCells();
    }

    private boolean displayStats() {
        try {
            // Counts only messages and calls since the stored reference time; if reading the time
            // or either count throws, the stats are hidden by returning false.
            final long time = CanvyUtils.Settings.getReferenceTime(context);
            final boolean enoughInteractions = (SmsHelper.getTotalOfSms(context, time)
                    + CallsHelper.getTotalOfCalls(context, time)) >= MIN_INTERACTIONS;
            return enoughInteractions;
        } catch (Exception e) {
            Log.e(TAG, "displayStats", e);
            return false;
        }
    }

    private boolean showShortText() {
        // True for fewer than four contacts, so 3 gives true and 4 gives false; this calls
        // totalContacts itself, separately from the total passed alongside it.
        return totalContacts() < 4;
    }

}
