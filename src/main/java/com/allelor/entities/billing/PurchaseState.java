/*
 * Enumerates the states a purchase can be in: bought, cancelled or refunded.
 */
package com.allelor.entities.billing;

public enum PurchaseState {
    PURCHASED, CANCELLED, REFUNDED
}
