/*
 * Declares contact statistics queries; the total is a long, the rest doubles.
 */
package com.allelor.usecase.stats;

public interface UsageStatsRepository {

    long getTotalContacts();

    double getContactsWithPictures();

    double getContactsWithPhone();

    double getContactsWithInteractionOfLastWeeks(int weeksCount);

    double getContactsWithInteractionOverPercent(int percent);
}
