/*
 * Scores how recently a contact was created: 1 at creation, falling linearly to 0 once its age
 * reaches the configured offset.
 */
package com.allelor.usecase.algorithm.score;

import com.allelor.usecase.algorithm.AlgorithmRepository;
import com.allelor.usecase.contact.ContactRepository;

public class CruUsecase {

    private final long contactId;
    private final AlgorithmRepository repository;
    private final ContactRepository contactRepository;

    public CruUsecase(long contactId, AlgorithmRepository algorithmRepository,
            ContactRepository contactRepository) {

        this.contactId = contactId;
        this.repository = algorithmRepository;
        this.contactRepository = contactRepository;
    }

    public double execute() {

        //CRU = 1 - min(1, contactAge / daysOffset)
        final long contactCreateTime = contactRepository.loadById(contactId).getCreateDate();

        // A create date of 0 or below gives 0.
        if (contactCreateTime <= 0) {
            return 0;
        }
        // Example: an offset of 10 days and an age of 3 days give 1 - 0.3 = 0.7; an age of 12 days
        // is capped at 1, giving 0.
        return 1 - Math.min(1, (repository.getCurrentTime() - contactCreateTime)
                / (double) repository.getDaysOffsetMs());
    }

}
