/*
 * Synchronous contract for contact statistics: a long total count plus double-valued measures, two
 * of which take a weeks or percent parameter.
 */
package com.allelor.usecase.stats;

public interface ContactsStatsRepository {
    long getTotalContacts();
    double getContactsWithPictures();
    double getContactsWithPhone();
    double getContactsWithInteractionOfLastWeeks(int weeks);
    double getContactsWithInteractionOverPercent(int percent);
}
