/*
 * Plain holder for an operation, a numeric friend id and a data string. toString prints friendId
 * under the label relationId, so look for that label in logs.
 */
package com.allelor.dl.connection.firebase.model;

public class RelationStatus {

    public String operation;

    public long friendId;

    public String data;

    public RelationStatus() {
    }

    @Override
    public String toString() {
        return "RelationStatus{" +
                "operation='" + operation + '\'' +
                ", relationId='" + friendId + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
