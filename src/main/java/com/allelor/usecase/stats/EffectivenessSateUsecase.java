/*
 * Picks which of three scores counts as the relevant one: availability, attemptability or
 * efficiency. It bands the availability and attemptability scores and looks up a 3x3 matrix of
 * EffectivenessState. EffectivenessScoreUsecase uses the emitted state to choose the matching
 * score value.
 */
package com.allelor.usecase.stats;

import com.allelor.entities.widget.EffectivenessState;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class EffectivenessSateUsecase extends Usecase<EffectivenessState> {
    /**
     * Row comes from the availability band and column from the attemptability band. Availability
     * 0.1 with attemptability 0.5 gives row 0, column 1, ATTEMPTABILITY. Availability 0.9 with
     * attemptability 0.2 gives AVAILABILITY. The whole middle row, the low/low corner and the
     * high/high corner give EFFICIENCY.
     */
    private static final EffectivenessState[][] EFFECTIVENESS_STATE_MATRIX = new EffectivenessState[][]{
            {EffectivenessState.EFFICIENCY, EffectivenessState.ATTEMPTABILITY, EffectivenessState.ATTEMPTABILITY},
            {EffectivenessState.EFFICIENCY, EffectivenessState.EFFICIENCY, EffectivenessState.EFFICIENCY},
            {EffectivenessState.AVAILABILITY, EffectivenessState.AVAILABILITY, EffectivenessState.EFFICIENCY},
    };

    private final AvailabilityScoreUsecase availabilityScoreUsecase;
    private final AttemptabilityScoreUsecase attemptabilityScoreUsecase;

    public EffectivenessSateUsecase(ThreadScheduler mainThreadScheduler,
                                    ThreadScheduler poolThreadScheduler,
                                    AvailabilityScoreUsecase availabilityScoreUsecase,
                                    AttemptabilityScoreUsecase attemptabilityScoreUsecase) {
        super(mainThreadScheduler, poolThreadScheduler);
        this.availabilityScoreUsecase = availabilityScoreUsecase;
        this.attemptabilityScoreUsecase = attemptabilityScoreUsecase;
    }

    @Override
    protected Observable<EffectivenessState> createObservable() {
        // Zip waits for one value from each score and pairs them in order; f1 is availability and
        // f2 is attemptability.
        return Observable.zip(
                availabilityScoreUsecase.execute(),
                attemptabilityScoreUsecase.execute(),
                (f1, f2) -> EFFECTIVENESS_STATE_MATRIX[getPosition(f1)][getPosition(f2)]
        );
    }

    /**
     * Same banding as in EffectivenessCategoryUsecase: below 0.3 is 0, 0.3 through 0.7 inclusive
     * is 1, and anything else, including NaN, is 2.
     */
    private int getPosition(float ratio) {
        return ratio < 0.3 ? 0 : (ratio >= 0.3 && ratio <= 0.7) ? 1 : 2;
    }
}
