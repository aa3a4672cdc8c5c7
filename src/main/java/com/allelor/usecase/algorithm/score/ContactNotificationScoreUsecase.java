package com.allelor.usecase.algorithm.score;

import com.allelor.usecase.algorithm.AlgorithmRepository;

/**
 * Gives the notification term of the position score: W3 when the contact has new interactions,
 * otherwise 0.
 */
public class ContactNotificationScoreUsecase {

    private final AlgorithmRepository algorithmRepository;
    private final ContactHasNotificationsUsecase contactHasNotificationsUsecase;

    public ContactNotificationScoreUsecase(AlgorithmRepository algorithmRepository,
            ContactHasNotificationsUsecase contactHasNotificationsUsecase) {
        this.algorithmRepository = algorithmRepository;
        this.contactHasNotificationsUsecase = contactHasNotificationsUsecase;
    }

    public double execute() {

        // Checking the weight first skips the repository query for new interactions when W3 is 0,
        // since the result would be 0 either way.
        if (algorithmRepository.getW3() == 0) {
            return 0;
        }

        if (contactHasNotificationsUsecase.execute()) {
            return algorithmRepository.getW3();
        } else {
            return 0;
        }
    }
}
