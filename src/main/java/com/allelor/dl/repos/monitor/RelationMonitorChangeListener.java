package com.allelor.dl.repos.monitor;

/**
 * The manager calls start on registration and stop on removal. Trigger signals a change.
 */
public interface RelationMonitorChangeListener {

    void stop();

    void start();

    void trigger();

    /**
     * Interface to be implemented by the class If it would like to catch relation monitor changes
     */
    interface OnRelationMonitorChange {

        /**
         * This method is called when the listener is triggered
         */
        void onRelationMonitorChange();
    }
}
