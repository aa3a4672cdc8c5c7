/*
 * Contract shared by requesters: request starts granting, and checkGranted reports the current
 * state.
 */
package com.allelor.pl.permissions.requesters;

import java.io.Serializable;

public interface PermissionRequester extends Serializable {
    void request();
    boolean checkGranted();
}
