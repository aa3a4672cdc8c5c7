/*
 * Singleton registry that starts each listener as it is added, stops and drops all of them on
 * removeAll, and triggers only those of one exact class on request.
 */
package com.allelor.dl.repos.monitor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Use to notify (trigger()) all listener in listeners list
 */
public enum RelationMonitorChangeManager {
    INSTANCE;
    private List<RelationMonitorChangeListener> listeners = new ArrayList<>();

    public void addListener(RelationMonitorChangeListener listener) {
        listeners.add(listener);
        listener.start();
    }

    public void removeAll() {
        for (Iterator<RelationMonitorChangeListener> iterator = listeners.iterator(); iterator.hasNext();) {
            RelationMonitorChangeListener listener = iterator.next();
            listener.stop();
            // Removing through the iterator lets the list shrink during the loop without a
            // ConcurrentModificationException.
            iterator.remove();
        }

    }

    public void triggerListener(Class clazz) {
        for (RelationMonitorChangeListener listener : listeners) {
            // Exact class comparison, so a subclass of clazz or an interface type passed as clazz
            // triggers nothing.
            if (listener.getClass() == clazz) {
                listener.trigger();
            }
        }
    }

    public boolean isListening() {
        return !listeners.isEmpty();
    }
}
