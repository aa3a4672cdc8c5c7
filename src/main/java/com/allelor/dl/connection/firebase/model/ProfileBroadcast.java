/*
 * Plain holder for an operation, a numeric friend id, a type and a data string.
 */
package com.allelor.dl.connection.firebase.model;

public class ProfileBroadcast {

    public String operation;
    public long friendId;
    public String type;
    public String data;

    public ProfileBroadcast() {
    }
}
