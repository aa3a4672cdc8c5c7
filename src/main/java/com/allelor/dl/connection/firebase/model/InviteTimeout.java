/*
 * Plain holder for an operation string and a data string; toString shows only data.
 */
package com.allelor.dl.connection.firebase.model;

public class InviteTimeout {

    public String operation;
    public String data;

    public InviteTimeout() {
    }

    @Override
    public String toString() {
        return "InviteTimeout{" +
                "data='" + data + '\'' +
                '}';
    }
}
