/*
 * Produces one effectiveness score. It runs the availability, attemptability and efficiency scores
 * together with the effectiveness state, then returns whichever score the state names. Because all
 * four are zipped, nothing is emitted until each source has produced a value, and an error from
 * any one fails the result. The availability and attemptability use cases are also executed inside
 * EffectivenessSateUsecase.
 */
package com.allelor.usecase.stats;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class EffectivenessScoreUsecase extends Usecase<Float> {

    private final AvailabilityScoreUsecase availabilityScoreUsecase;
    private final AttemptabilityScoreUsecase attemptabilityScoreUsecase;
    private final EfficiencyScoreUsecase efficiencyScoreUsecase;
    private final EffectivenessSateUsecase effectivenessSateUsecase;

    public EffectivenessScoreUsecase(ThreadScheduler mainThreadScheduler,
                                     ThreadScheduler poolThreadScheduler,
                                     AvailabilityScoreUsecase availabilityScoreUsecase,
                                     AttemptabilityScoreUsecase attemptabilityScoreUsecase,
                                     EfficiencyScoreUsecase efficiencyScoreUsecase,
                                     EffectivenessSateUsecase effectivenessSateUsecase) {
        super(mainThreadScheduler, poolThreadScheduler);
        this.availabilityScoreUsecase = availabilityScoreUsecase;
        this.attemptabilityScoreUsecase = attemptabilityScoreUsecase;
        this.efficiencyScoreUsecase = efficiencyScoreUsecase;
        this.effectivenessSateUsecase = effectivenessSateUsecase;
    }

    @Override
    protected Observable<Float> createObservable() {
        return Observable.zip(
                availabilityScoreUsecase.execute(),
                attemptabilityScoreUsecase.execute(),
                efficiencyScoreUsecase.execute(),
                effectivenessSateUsecase.execute(),
                (f1, f2, f3, state) -> {
                    switch (state) {
                        case AVAILABILITY:
                            return f1;
                        case ATTEMPTABILITY:
                            return f2;
                        case EFFICIENCY:
                            return f3;
                        // Reached only for a state other than the three listed; the exception is
                        // thrown inside the zip function and reaches subscribers as an error.
                        default:
                            throw new IllegalStateException(String.format("Wrong state in %s %s", EffectivenessScoreUsecase.class.getSimpleName(), state));
                    }
                }
        );
    }
}
