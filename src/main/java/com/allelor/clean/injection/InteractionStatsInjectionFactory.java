/*
 * Builds the interaction-statistics use cases by hand, constructing each dependency with new on
 * every call, so no two built graphs share an instance. The save use case sits at the top. It
 * receives the stats repository and five derived use cases: incoming and outgoing ratios, incoming
 * and outgoing unsuccessful-call ratios, and the overall total. Those are assembled in turn from
 * the calls and SMS repositories supplied by the calls and SMS factories. Every use case gets the
 * IO and post-execution schedulers from the base factory.
 */
package com.allelor.clean.injection;

import android.content.Context;

import com.allelor.clean.legacy.repository.InteractionStatsDataSource;
import com.allelor.usecase.stats.IncomingRatioCallsAndSmsUsecase;
import com.allelor.usecase.stats.IncomingTotalCallsAndSmsUsecase;
import com.allelor.usecase.stats.IncomingUnsuccessfulRatioCallsUsecase;
import com.allelor.usecase.stats.InteractionStatsRepository;
import com.allelor.usecase.stats.OutgoingRatioCallsAndSmsUsecase;
import com.allelor.usecase.stats.OutgoingTotalCallsAndSmsUsecase;
import com.allelor.usecase.stats.OutgoingUnsuccessfulRatioCallsUsecase;
import com.allelor.usecase.stats.SaveInteractionStatsUsecase;
import com.allelor.usecase.stats.TotalCallsAndSmsUsecase;
import com.allelor.usecase.stats.TotalInteractionStatsChangeUsecase;

public class InteractionStatsInjectionFactory extends BaseInjectionFactory {

    /**
     * Entry point for saving stats, and one call constructs the whole tree below it. That tree
     * holds three separate TotalCallsAndSmsUsecase instances: one passed here directly and one
     * inside each ratio use case. Each of them has its own incoming and outgoing total use cases.
     */
    public static SaveInteractionStatsUsecase provideSaveInteractionStatsUsecase(Context context) {
        return new SaveInteractionStatsUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideInteractionStatsRepository(context),
                provideIncomingRatioCallsAndSmsUsecase(context),
                provideOutgoingRatioCallsAndSmsUsecase(context),
                provideIncomingUnsuccessfulRatioCallsUsecase(context),
                provideOutgoingUnsuccessfulRatioCallsUsecase(context),
                provideTotalCallsAndSmsUsecase(context));
    }

    /**
     * The incoming ratio gets an incoming total plus an overall total from
     * provideTotalCallsAndSmsUsecase. That overall total builds its own incoming total, so this
     * one graph holds two independent incoming-total instances.
     */
    private static IncomingRatioCallsAndSmsUsecase provideIncomingRatioCallsAndSmsUsecase(Context context) {
        return new IncomingRatioCallsAndSmsUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideIncomingTotalCallsAndSmsUsecase(context),
                provideTotalCallsAndSmsUsecase(context));
    }

    /**
     * Same shape as the incoming ratio, with the outgoing total in place of the incoming one and a
     * fresh overall total beside it.
     */
    private static OutgoingRatioCallsAndSmsUsecase provideOutgoingRatioCallsAndSmsUsecase(Context context) {
        return new OutgoingRatioCallsAndSmsUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideOutgoingTotalCallsAndSmsUsecase(context),
                provideTotalCallsAndSmsUsecase(context));
    }

    /**
     * Package-private, so other factories in this package can build it. It reads only the calls
     * repository, with no SMS source, unlike the total use cases.
     */
    static IncomingUnsuccessfulRatioCallsUsecase provideIncomingUnsuccessfulRatioCallsUsecase(Context context) {
        return new IncomingUnsuccessfulRatioCallsUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                CallsInjectionFactory.provideCallsRepository(context));
    }

    static OutgoingUnsuccessfulRatioCallsUsecase provideOutgoingUnsuccessfulRatioCallsUsecase(Context context) {
        return new OutgoingUnsuccessfulRatioCallsUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                CallsInjectionFactory.provideCallsRepository(context));
    }

    /**
     * Package-private; each call builds fresh incoming and outgoing total use cases, each with its
     * own calls and SMS repository.
     */
    static TotalCallsAndSmsUsecase provideTotalCallsAndSmsUsecase(Context context) {
        return new TotalCallsAndSmsUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideIncomingTotalCallsAndSmsUsecase(context),
                provideOutgoingTotalCallsAndSmsUsecase(context));
    }

    /**
     * Uses the one-argument provideDataChangeListener from the base factory, not the keyed variant
     * the onboarding factory uses. Its repository is a new InteractionStatsDataSource, separate
     * from the one given to the save use case.
     */
    static TotalInteractionStatsChangeUsecase provideTotalInteractionStatsChangeUsecase(Context context) {
        return new TotalInteractionStatsChangeUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideInteractionStatsRepository(context),
                provideDataChangeListener(context));
    }

    /**
     * The incoming and outgoing totals both take a calls repository and an SMS repository, fetched
     * through the calls and SMS factories on each call.
     */
    private static IncomingTotalCallsAndSmsUsecase provideIncomingTotalCallsAndSmsUsecase(Context context) {
        return new IncomingTotalCallsAndSmsUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                CallsInjectionFactory.provideCallsRepository(context),
                SmsInjectionFactory.provideSmsRepository(context));
    }

    private static OutgoingTotalCallsAndSmsUsecase provideOutgoingTotalCallsAndSmsUsecase(Context context) {
        return new OutgoingTotalCallsAndSmsUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                CallsInjectionFactory.provideCallsRepository(context),
                SmsInjectionFactory.provideSmsRepository(context));
    }

    /**
     * Returned as the InteractionStatsRepository interface, so callers depend only on that type.
     * It is a new context-backed data source on each call.
     */
    static InteractionStatsRepository provideInteractionStatsRepository(Context context) {
        return new InteractionStatsDataSource(context);
    }

}
