/*
 * Computes five interaction statistics and persists each through InteractionStatsRepository,
 * emitting true once all five saves have emitted. Each statistic's use case is executed and its
 * value flatMapped into the matching save call, so a save begins only after its own statistic
 * arrives. Observable.zip then joins the five save results and discards their values.
 */
package com.allelor.usecase.stats;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class SaveInteractionStatsUsecase extends Usecase<Boolean> {

    /**
     * Target of every computed statistic; the five save methods used here pair one-to-one with the
     * five injected use cases.
     */
    private final InteractionStatsRepository interactionStatsRepository;
    private final IncomingRatioCallsAndSmsUsecase incomingRatioCallsAndSmsUsecase;
    private final OutgoingRatioCallsAndSmsUsecase outgoingRatioCallsAndSmsUsecase;
    private final IncomingUnsuccessfulRatioCallsUsecase incomingUnsuccessfulRatioCallsUsecase;
    private final OutgoingUnsuccessfulRatioCallsUsecase outgoingUnsuccessfulRatioCallsUsecase;
    private final TotalCallsAndSmsUsecase totalCallsAndSmsUsecase;

    public SaveInteractionStatsUsecase(ThreadScheduler subscribeScheduler,
                                       ThreadScheduler observeScheduler,
                                       InteractionStatsRepository interactionStatsRepository,
                                       IncomingRatioCallsAndSmsUsecase incomingRatioCallsAndSmsUsecase,
                                       OutgoingRatioCallsAndSmsUsecase outgoingRatioCallsAndSmsUsecase,
                                       IncomingUnsuccessfulRatioCallsUsecase incomingUnsuccessfulRatioCallsUsecase,
                                       OutgoingUnsuccessfulRatioCallsUsecase outgoingUnsuccessfulRatioCallsUsecase,
                                       TotalCallsAndSmsUsecase totalCallsAndSmsUsecase) {
        super(subscribeScheduler, observeScheduler);
        this.interactionStatsRepository = interactionStatsRepository;
        this.incomingRatioCallsAndSmsUsecase = incomingRatioCallsAndSmsUsecase;
        this.outgoingRatioCallsAndSmsUsecase = outgoingRatioCallsAndSmsUsecase;
        this.incomingUnsuccessfulRatioCallsUsecase = incomingUnsuccessfulRatioCallsUsecase;
        this.outgoingUnsuccessfulRatioCallsUsecase = outgoingUnsuccessfulRatioCallsUsecase;
        this.totalCallsAndSmsUsecase = totalCallsAndSmsUsecase;
    }

    /**
     * The five statistics are independent: no combiner step reads another's value, and the emitted
     * boolean carries no detail about which values were stored.
     */
    @Override
    protected Observable<Boolean> createObservable() {
        // zip emits true only after every one of the five save observables has emitted; if any of
        // them errors the whole result errors, and if any completes without emitting, no true is
        // produced.
        return Observable.zip(
                incomingRatioCallsAndSmsUsecase.execute().flatMap(interactionStatsRepository::saveIncomingRatioCallsAndSms),
                outgoingRatioCallsAndSmsUsecase.execute().flatMap(interactionStatsRepository::saveOutgoingRatioCallsAndSms),
                incomingUnsuccessfulRatioCallsUsecase.execute().flatMap(interactionStatsRepository::saveIncomingUnsuccessfulRatioCalls),
                outgoingUnsuccessfulRatioCallsUsecase.execute().flatMap(interactionStatsRepository::saveOutgoingUnsuccessfulRatioCalls),
                totalCallsAndSmsUsecase.execute().flatMap(interactionStatsRepository::saveTotalInteractions),
                (incoming, outgoing, incomingUnsuccessful, outgoingUnsuccessful, total) -> true
        );
    }
}
