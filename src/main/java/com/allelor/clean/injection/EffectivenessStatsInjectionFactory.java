/*
 * Builds the effectiveness statistics use cases through static factory methods, each wired with
 * BaseInjectionFactory's IO and post-execution schedulers. The use cases nest: availability is
 * built over the incoming unsuccessful call ratio, attemptability over the outgoing one and
 * efficiency over both, while category, state and overall score combine these. No instance is
 * cached, so every call rebuilds its whole subtree, including fresh ratio use cases from
 * InteractionStatsInjectionFactory.
 */
package com.allelor.clean.injection;

import android.content.Context;

import com.allelor.usecase.stats.AttemptabilityScoreUsecase;
import com.allelor.usecase.stats.AvailabilityScoreUsecase;
import com.allelor.usecase.stats.EffectivenessCategoryUsecase;
import com.allelor.usecase.stats.EffectivenessSateUsecase;
import com.allelor.usecase.stats.EffectivenessScoreUsecase;
import com.allelor.usecase.stats.EfficiencyScoreUsecase;

public class EffectivenessStatsInjectionFactory extends BaseInjectionFactory {

    public static EffectivenessCategoryUsecase provideEffectivenessCategoryUsecase(Context context) {
        return new EffectivenessCategoryUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                provideAvailabilityScoreUsecase(context), provideAttemptabilityScoreUsecase(context));
    }

    public static EffectivenessScoreUsecase provideEffectivenessScoreUsecase(Context context) {
        // Availability and attemptability are built twice for one score, once passed directly and
        // once more inside the state use case, so the two copies are separate instances.
        return new EffectivenessScoreUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                provideAvailabilityScoreUsecase(context),
                provideAttemptabilityScoreUsecase(context),
                provideEfficiencyScoreUsecase(context),
                provideEffectivenessSateUsecase(context));
    }

    public static EfficiencyScoreUsecase provideEfficiencyScoreUsecase(Context context) {
        // Both ratio use cases come from InteractionStatsInjectionFactory, with incoming passed
        // before outgoing. Availability and attemptability each use one of these ratios on its
        // own.
        return new EfficiencyScoreUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                InteractionStatsInjectionFactory.provideIncomingUnsuccessfulRatioCallsUsecase(context),
                InteractionStatsInjectionFactory.provideOutgoingUnsuccessfulRatioCallsUsecase(context));
    }

    public static EffectivenessSateUsecase provideEffectivenessSateUsecase(Context context) {
        return new EffectivenessSateUsecase(provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideAvailabilityScoreUsecase(context),
                provideAttemptabilityScoreUsecase(context));
    }

    public static AvailabilityScoreUsecase provideAvailabilityScoreUsecase(Context context) {
        return new AvailabilityScoreUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                InteractionStatsInjectionFactory.provideIncomingUnsuccessfulRatioCallsUsecase(context));
    }

    public static AttemptabilityScoreUsecase provideAttemptabilityScoreUsecase(Context context) {
        return new AttemptabilityScoreUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                InteractionStatsInjectionFactory.provideOutgoingUnsuccessfulRatioCallsUsecase(context));
    }
}
