/*
 * Holds a contacts sync operation together with a total count; both are set once in the
 * constructor and afterwards only read through the getters or printed by toString.
 */
package com.allelor.dl.local.provider.observers.model;

import com.allelor.dl.local.contact.sync.ContactsSyncOperation;

public class OperationSyncModel {
    private int total;
    private ContactsSyncOperation operation;

    public OperationSyncModel(int total, ContactsSyncOperation operation) {
        this.total = total;
        this.operation = operation;
    }

    public int getTotal() {
        return total;
    }

    public ContactsSyncOperation getOperation() {
        return operation;
    }

    @Override
    public String toString() {
        return "OperationSyncModel{" +
                "total=" + total +
                ", operation=" + operation +
                '}';
    }
}
