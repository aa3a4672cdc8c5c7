/*
 * Turns the incoming and outgoing call-and-SMS ratios into one social reciprocity percentage. It
 * runs both ratio use cases, pairs their emissions with zip and picks a ratio by the 0.6 threshold
 * rules. That ratio is converted with PercentageUsecase. The branch order matches
 * ReadSocialReciprocityTypeUsecase, so for the same pair of ratios the percentage and the type
 * come from the same case.
 */
package com.allelor.usecase.widgets.socialreciprocity;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.math.PercentageUsecase;
import com.allelor.usecase.schedulers.ThreadScheduler;
import com.allelor.usecase.stats.IncomingRatioCallsAndSmsUsecase;
import com.allelor.usecase.stats.OutgoingRatioCallsAndSmsUsecase;

import rx.Observable;

public class ReadSocialReciprocityPercentageUsecase extends Usecase<Float> {

    private final IncomingRatioCallsAndSmsUsecase incomingRatioCallsAndSmsUsecase;
    private final OutgoingRatioCallsAndSmsUsecase outgoingRatioCallsAndSmsUsecase;

    public ReadSocialReciprocityPercentageUsecase(
            ThreadScheduler subscribeScheduler,
            ThreadScheduler observeScheduler,
            IncomingRatioCallsAndSmsUsecase incomingRatioCallsAndSmsUsecase,
            OutgoingRatioCallsAndSmsUsecase outgoingRatioCallsAndSmsUsecase) {
        super(subscribeScheduler, observeScheduler);
        this.incomingRatioCallsAndSmsUsecase = incomingRatioCallsAndSmsUsecase;
        this.outgoingRatioCallsAndSmsUsecase = outgoingRatioCallsAndSmsUsecase;
    }

    @Override
    protected Observable<Float> createObservable() {
        // zip emits only when both ratio use cases have emitted, and it pairs the nth incoming
        // value with the nth outgoing value. If either source completes empty, no percentage is
        // emitted.
        return Observable.zip(
                incomingRatioCallsAndSmsUsecase.execute(),
                outgoingRatioCallsAndSmsUsecase.execute(),
                (incomingRatio, outgoingRatio) -> {
                    // Incoming is checked first, so with incoming 0.7 and outgoing 0.65 the result
                    // is 0.7. The comparison is strict, so exactly 0.6 falls through. In the
                    // balanced case, incoming 0.4 and outgoing 0.5 give 1 - |0.5 - 0.4| = 0.9
                    // before the conversion to a percentage.
                    if (incomingRatio > 0.6) {
                        return incomingRatio;
                    } else if (outgoingRatio > 0.6) {
                        // Reached only when incoming is at most 0.6, so here an outgoing ratio
                        // above 0.6 is passed on unchanged.
                        return outgoingRatio;
                    } else {
                        // Balanced exchanges: the closer both ratios are, the higher the value
                        return 1 - Math.abs(outgoingRatio - incomingRatio);
                    }
                })
                .map(ratio ->
                        new PercentageUsecase(ratio).execute()
                );
    }

}
