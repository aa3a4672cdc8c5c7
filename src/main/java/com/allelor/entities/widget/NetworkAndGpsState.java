/*
 * Holds three flags: GPS on, network on, and GPS permission allowed.
 */
package com.allelor.entities.widget;

public class NetworkAndGpsState {

    public boolean isGpsEnabled;

    public boolean isNetworkEnabled;

    public boolean isGpsPermissionAllowed;

}
