/*
 * Checked exception signalling that the user already owns the requested product item.
 */
package com.allelor.entities.billing.exceptions;

public class ProductItemAlreadyOwnedException extends Exception {
    public ProductItemAlreadyOwnedException() {
        super("Current item is already owned by this user.");
    }
}
