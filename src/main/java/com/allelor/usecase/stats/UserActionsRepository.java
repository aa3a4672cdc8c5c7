/*
 * Declares access to a current user action, its check and removal.
 */
package com.allelor.usecase.stats;

public interface UserActionsRepository {

    boolean hasActions();

    String getActionName();

    int getActionTimestamp();

    void removeCurrent();
}
