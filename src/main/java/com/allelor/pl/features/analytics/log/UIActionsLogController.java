/*
 * Holds one process-wide UIActionsLog behind a static instance. init must run before
 * getSharedInstance, which returns null until then, and each further init call replaces the log,
 * discarding the actions recorded so far.
 */
package com.allelor.pl.features.analytics.log;

public class UIActionsLogController {

    private static UIActionsLogController sharedInstance;

    private UIActionsLog actionsLog;

    private UIActionsLogController(long startTime) {
        actionsLog = new UIActionsLog(startTime);
    }

    public static void init(long startTime) {
        sharedInstance = new UIActionsLogController(startTime);
    }

    public static UIActionsLogController getSharedInstance() {
        return sharedInstance;
    }

    public UIActionsLogListener getListener() {
        return actionsLog;
    }

    public UIActionsLog getActionsLog() {
        return actionsLog;
    }
}
