/*
 * Fixes positions 0, 1 and 2, where CallsReader stores its three identification maps in one list.
 */
package com.allelor.dl.local.device.calls.data.dao;

public enum IdentificationType {
    LOOKUP_URI(0), RAW_CONTACT_ID(1), PHONE_NUMBER(2);

    IdentificationType(int value) {
        this.value = value;
    }

    int value;

    int getValue() {
        return value;
    }
}
