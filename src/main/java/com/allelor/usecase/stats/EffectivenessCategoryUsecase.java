/*
 * Classifies the user into an EffectivenessCategory. The availability and attemptability scores
 * are each bucketed into three bands, and the pair of bands selects a cell of a 3x3 matrix. Both
 * score use cases are zipped, so a category is emitted only after each has produced a value.
 */
package com.allelor.usecase.stats;

import com.allelor.entities.widget.EffectivenessCategory;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class EffectivenessCategoryUsecase extends Usecase<EffectivenessCategory> {
    /**
     * Rows are indexed by the availability band and columns by the attemptability band: 0 below
     * 0.3, 1 from 0.3 to 0.7, 2 above. For example, availability 0.8 and attemptability 0.1 give
     * row 2, column 0, RESPONSIVE. The array is public and mutable, so a write elsewhere changes
     * later results.
     */
    public static final EffectivenessCategory[][] EFFECTIVENESS_CATEGORY_MATRIX = new EffectivenessCategory[][]{
            {EffectivenessCategory.EVASIVE, EffectivenessCategory.ELUSIVE, EffectivenessCategory.SELECTIVE},
            {EffectivenessCategory.PERSEVERING, EffectivenessCategory.WELL_ORGANIZED, EffectivenessCategory.EFFECTIVE},
            {EffectivenessCategory.RESPONSIVE, EffectivenessCategory.RESPONSIVE, EffectivenessCategory.EFFECTIVE},
    };

    private final AvailabilityScoreUsecase availabilityScoreUsecase;
    private final AttemptabilityScoreUsecase attemptabilityScoreUsecase;

    public EffectivenessCategoryUsecase(ThreadScheduler mainThreadScheduler,
                                        ThreadScheduler poolThreadScheduler,
                                        AvailabilityScoreUsecase availabilityScoreUsecase,
                                        AttemptabilityScoreUsecase attemptabilityScoreUsecase) {
        super(mainThreadScheduler, poolThreadScheduler);
        this.availabilityScoreUsecase = availabilityScoreUsecase;
        this.attemptabilityScoreUsecase = attemptabilityScoreUsecase;
    }

    @Override
    protected Observable<EffectivenessCategory> createObservable() {
        return Observable.zip(
                availabilityScoreUsecase.execute(),
                attemptabilityScoreUsecase.execute(),
                (incomingUnsuccessfulCallsWithSmsRatio, outgoingUnsuccessfulCallsWithSmsRatio) ->
                        EFFECTIVENESS_CATEGORY_MATRIX[getPosition(incomingUnsuccessfulCallsWithSmsRatio)][getPosition(outgoingUnsuccessfulCallsWithSmsRatio)]
        );
    }

    /**
     * Both 0.3 and 0.7 fall in band 1, while 0.29 maps to 0 and 0.71 to 2. Negative scores land in
     * band 0, and NaN fails every comparison and lands in band 2.
     */
    private int getPosition(float ratio) {
        return ratio < 0.3 ? 0 : (ratio >= 0.3 && ratio <= 0.7) ? 1 : 2;
    }
}
