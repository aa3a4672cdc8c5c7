/*
 * Sends the end-of-session statistics through one EventsSender in a fixed order: a usage event
 * built from the captured times, then queued user actions and communication stats drained one
 * event at a time, then one contacts summary and one interaction-ratio summary. The draining loops
 * empty those two repositories, so a second execute sends only what was queued in between. The
 * interaction ratios are read by blocking on each observable, so execute waits for them on the
 * calling thread.
 */
package com.allelor.usecase.analytics;

import com.allelor.entities.analytics.CommunicationStatsEvent;
import com.allelor.entities.analytics.ContactsStatsEvent;
import com.allelor.entities.analytics.InteractionStatsEvent;
import com.allelor.entities.analytics.UsageStatsEvent;
import com.allelor.entities.analytics.UserActionsEvent;
import com.allelor.usecase.stats.CommunicationStatsRepository;
import com.allelor.usecase.stats.ContactsStatsRepository;
import com.allelor.usecase.stats.InteractionStatsRepository;
import com.allelor.usecase.stats.UserActionsRepository;

public class AnalyticsOnFinishEventsUsecase {

    private final EventsSender analyticsSender;

    private final InteractionStatsRepository interactionStatsRepository;
    private final ContactsStatsRepository contactsStatsRepository;
    private final CommunicationStatsRepository communicationStatsRepository;
    private final UserActionsRepository userActionsRepository;

    /**
     * Times are fixed at construction; execute does not read the clock again.
     */
    private final long startTime;
    private final long currentTime;
    private final long totalActiveTime;
    private final long startActiveTime;

    public AnalyticsOnFinishEventsUsecase(EventsSender analyticsSender, InteractionStatsRepository interactionStatsRepository,
                                          ContactsStatsRepository contactsStatsRepository, CommunicationStatsRepository communicationStatsRepository,
                                          UserActionsRepository userActionsRepository, long startTime, long currentTime,
                                          long startActiveTime, long totalActiveTime) {
        this.analyticsSender = analyticsSender;
        this.interactionStatsRepository = interactionStatsRepository;
        this.contactsStatsRepository = contactsStatsRepository;

        this.communicationStatsRepository = communicationStatsRepository;
        this.userActionsRepository = userActionsRepository;

        this.startTime = startTime;
        this.currentTime = currentTime;

        this.totalActiveTime = totalActiveTime;
        this.startActiveTime = startActiveTime;
    }

    public void execute() {
        // Active time adds the still-open foreground interval to the stored total; e.g. total
        // 5000, active start 9000 and current 12000 give 8000. The other slots are passed as zero.
        analyticsSender.sendEvent(new UsageStatsEvent(
                0,
                0,
                startTime,
                currentTime,
                totalActiveTime + currentTime - startActiveTime,
                0
        ));

        // Each pass reads the current action, sends it, then removes it; if hasActions never turns
        // false, this loop does not end.
        while(userActionsRepository.hasActions()) {
            analyticsSender.sendEvent(new UserActionsEvent(userActionsRepository.getActionName()));
            userActionsRepository.removeCurrent();
        }

        while (communicationStatsRepository.hasStats()) {
            analyticsSender.sendEvent(new CommunicationStatsEvent(
                    communicationStatsRepository.getStartAction(),
                    communicationStatsRepository.getTotalActions(),
                    communicationStatsRepository.getViewMode(),
                    communicationStatsRepository.getContactPosition(),
                    communicationStatsRepository.getContactDuration()
            ));
            communicationStatsRepository.removeCurrent();
        }

        // Sent unconditionally, with 2 as the last-weeks window and 80 as the percent threshold.
        analyticsSender.sendEvent(new ContactsStatsEvent(
                contactsStatsRepository.getTotalContacts(),
                contactsStatsRepository.getContactsWithPhone(),
                contactsStatsRepository.getContactsWithPictures(),
                contactsStatsRepository.getContactsWithInteractionOfLastWeeks(2),
                contactsStatsRepository.getContactsWithInteractionOverPercent(80)
        ));

        // single() expects exactly one item, so an observable that emits none or several throws
        // here and this event is not sent.
        analyticsSender.sendEvent(new InteractionStatsEvent(
                interactionStatsRepository.getIncomingRatioCallsAndSms().toBlocking().single(),
                interactionStatsRepository.getOutgoingRatioCallsAndSms().toBlocking().single(),
                interactionStatsRepository.getIncomingUnsuccessfulRatioCalls().toBlocking().single(),
                interactionStatsRepository.getOutgoingUnsuccessfulRatioCalls().toBlocking().single()
        ));
    }
}
