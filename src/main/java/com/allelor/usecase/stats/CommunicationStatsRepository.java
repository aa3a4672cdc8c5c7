/*
 * Synchronous contract for communication stats: its methods return plain values instead of
 * observables.
 */
package com.allelor.usecase.stats;

public interface CommunicationStatsRepository {
    int getContactPosition();
    int getContactDuration();
    String getStartAction();
    String getViewMode();
    boolean hasStats();
    void removeCurrent();
    int getTotalActions();
}
