/*
 * Classifies call-and-SMS reciprocity as an index of SocialReciprocityEnum. It zips the incoming
 * and outgoing ratio use cases and applies the same 0.6 threshold order as
 * ReadSocialReciprocityPercentageUsecase. As a result, the type emitted here describes the same
 * branch that the percentage was taken from.
 */
package com.allelor.usecase.widgets.socialreciprocity;

import com.allelor.entities.widget.SocialReciprocityEnum;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;
import com.allelor.usecase.stats.IncomingRatioCallsAndSmsUsecase;
import com.allelor.usecase.stats.OutgoingRatioCallsAndSmsUsecase;

import rx.Observable;

public class ReadSocialReciprocityTypeUsecase extends Usecase<Integer> {

    private final IncomingRatioCallsAndSmsUsecase incomingRatioCallsAndSmsUsecase;
    private final OutgoingRatioCallsAndSmsUsecase outgoingRatioCallsAndSmsUsecase;

    public ReadSocialReciprocityTypeUsecase(
            ThreadScheduler subscribeScheduler,
            ThreadScheduler observeScheduler,
            IncomingRatioCallsAndSmsUsecase incomingRatioCallsAndSmsUsecase,
            OutgoingRatioCallsAndSmsUsecase outgoingRatioCallsAndSmsUsecase) {
        super(subscribeScheduler, observeScheduler);
        this.incomingRatioCallsAndSmsUsecase = incomingRatioCallsAndSmsUsecase;
        this.outgoingRatioCallsAndSmsUsecase = outgoingRatioCallsAndSmsUsecase;
    }

    @Override
    protected Observable<Integer> createObservable() {
        // zip waits for one emission from each ratio use case, so one index is emitted per pair of
        // ratios. An error from either source ends the stream.
        return Observable.zip(
                incomingRatioCallsAndSmsUsecase.execute(),
                outgoingRatioCallsAndSmsUsecase.execute(),
                (incomingRatio, outgoingRatio) -> {
                    // Checked first, so when both ratios exceed 0.6 the result is IN_DEMAND, and
                    // exactly 0.6 does not count. For example, incoming 0.3 with outgoing 0.7
                    // yields SOCIAL, and 0.5 with 0.5 yields WELL_BALANCED.
                    if (incomingRatio > 0.6) {
                        return SocialReciprocityEnum.IN_DEMAND.toIndexInt();
                    } else if (outgoingRatio > 0.6) {
                        return SocialReciprocityEnum.SOCIAL.toIndexInt();
                    } else {
                        return SocialReciprocityEnum.WELL_BALANCED.toIndexInt();
                    }
                });

    }
}
