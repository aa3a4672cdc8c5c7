/*
 * Immutable pairing of a purchased product's id with its current PurchaseState, both public final
 * fields.
 */
package com.allelor.entities.billing;

/**
 * ID and state of purchase
 */
public class PurchaseItem {
    public final String id;
    public final PurchaseState purchaseState;

    public PurchaseItem(String id, PurchaseState purchaseState) {
        this.id = id;
        this.purchaseState = purchaseState;
    }
}
