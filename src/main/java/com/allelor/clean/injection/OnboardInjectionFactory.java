/*
 * Assembles the presenter for the contacts setup slide of onboarding. The presenter receives three
 * sync-change use cases, for contacts, interactions and last sync. Each is paired with a
 * data-change listener created for a key read from an onboarding repository. Every repository
 * comes from provideOnboardRepository, which creates a new OnboardDataSource, so one presenter
 * build creates six of them: three for the key reads and three handed to the use cases.
 */
package com.allelor.clean.injection;

import android.content.Context;

import com.allelor.clean.presentation.mvp.PresenterContract;
import com.allelor.pl.features.onboarding.contacts.presenter.SetupContactsSlidePresenter;
import com.allelor.pl.features.onboarding.contacts.repo.OnboardDataSource;
import com.allelor.usecase.common.DataChangeListener;
import com.allelor.usecase.onboarding.AlgorithmSyncChangeUsecase;
import com.allelor.usecase.onboarding.ContactsSyncChangeUsecase;
import com.allelor.usecase.onboarding.InteractionsSyncChangeUsecase;
import com.allelor.usecase.onboarding.LastSyncChangeUsecase;
import com.allelor.usecase.onboarding.OnboardRepository;

public class OnboardInjectionFactory extends BaseInjectionFactory {

    /**
     * The three keys are read synchronously on the calling thread while the presenter is built,
     * before any use case runs on a scheduler. Each listener receives the key value as it stood at
     * that moment.
     */
    public static PresenterContract provideOnboardSetupContactsPresenter(Context context) {
        return new SetupContactsSlidePresenter(context,
                provideContactsSyncChangeUsecase(provideOnboardRepository(context), provideDataChangeListener(context, provideDefaultContactsKey(context))),
                provideInteractionsSyncChangeUsecase(provideOnboardRepository(context), provideDataChangeListener(context, provideDefaultInteractionsKey(context))),
                provideLastSyncChangeUsecase(provideOnboardRepository(context), provideDataChangeListener(context, provideLastSyncKey(context))));
    }

    /**
     * Takes a repository and a listener instead of a Context, so the caller decides which key the
     * use case's listener is tied to.
     */
    private static ContactsSyncChangeUsecase provideContactsSyncChangeUsecase(OnboardRepository onboardRepository, DataChangeListener dataChangeListener) {
        return new ContactsSyncChangeUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                onboardRepository,
                dataChangeListener
        );
    }

    /**
     * Reads the contacts key from its own new repository, not from the one given to the use case.
     */
    private static String provideDefaultContactsKey(Context context) {
        return provideOnboardRepository(context).readContactsKey();
    }

    /**
     * Same construction as the contacts use case, for interaction sync changes.
     */
    private static InteractionsSyncChangeUsecase provideInteractionsSyncChangeUsecase(OnboardRepository onboardRepository, DataChangeListener dataChangeListener) {
        return new InteractionsSyncChangeUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                onboardRepository,
                dataChangeListener
        );
    }

    /**
     * Reads the interactions key through a separate new repository.
     */
    private static String provideDefaultInteractionsKey(Context context) {
        return provideOnboardRepository(context).readInteractionsKey();
    }

    private static AlgorithmSyncChangeUsecase provideAlgorithmSyncChangeUsecase(OnboardRepository onboardRepository, DataChangeListener dataChangeListener) {
        return new AlgorithmSyncChangeUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                onboardRepository,
                dataChangeListener
        );
    }

    private static String provideDefaultAlgorithmKey(Context context) {
        return provideOnboardRepository(context).readAlgorithmKey();
    }

    /**
     * Same construction as the other sync-change use cases, for the last-sync value.
     */
    private static LastSyncChangeUsecase provideLastSyncChangeUsecase(OnboardRepository onboardRepository, DataChangeListener dataChangeListener) {
        return new LastSyncChangeUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                onboardRepository,
                dataChangeListener
        );
    }

    /**
     * Reads the last-synced key through a separate new repository.
     */
    private static String provideLastSyncKey(Context context) {
        return provideOnboardRepository(context).readLastSyncedKey();
    }

    /**
     * A new OnboardDataSource on each call, returned as the OnboardRepository interface.
     */
    private static OnboardRepository provideOnboardRepository(Context context) {
        return new OnboardDataSource(context);
    }
}
