/*
 * Tells whether a Contact came from the contact list or call records.
 */
package com.allelor.entities.algorithm;

public enum Source {
    CONTACTS,
    CALLS
}
