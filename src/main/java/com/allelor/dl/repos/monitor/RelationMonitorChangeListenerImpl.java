/*
 * Adapts one change callback to the monitor listener contract: start and stop only write debug log
 * lines, while trigger forwards to the callback given at construction.
 */
package com.allelor.dl.repos.monitor;

import com.allelor.util.Log;

public class RelationMonitorChangeListenerImpl implements RelationMonitorChangeListener {

    private static final String TAG = "RelationMonitorChangeListenerImpl";

    private OnRelationMonitorChange monitorChangeListener;

    public RelationMonitorChangeListenerImpl(OnRelationMonitorChange monitorChangeListener) {
        this.monitorChangeListener = monitorChangeListener;
    }

    @Override
    public void stop() {
        Log.d(TAG, "stop: ");
    }

    @Override
    public void start() {
        Log.d(TAG, "start: ");
    }

    @Override
    public void trigger() {
        // A null callback makes trigger do nothing instead of failing.
        if (monitorChangeListener != null) {
            monitorChangeListener.onRelationMonitorChange();
        }
    }
}
