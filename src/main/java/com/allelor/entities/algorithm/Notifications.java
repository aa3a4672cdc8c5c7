/*
 * Immutable pair of two counts, one for calls and one for messages, fixed at construction.
 */
package com.allelor.entities.algorithm;

public class Notifications {

    private final int calls;
    private final int messages;

    public Notifications(int calls, int messages) {
        this.calls = calls;
        this.messages = messages;
    }

    public int getCalls() {
        return calls;
    }

    public int getMessages() {
        return messages;
    }
}
