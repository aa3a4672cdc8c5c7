/*
 * Checked exception signalling that the user does not own the referenced product item.
 */
package com.allelor.entities.billing.exceptions;

public class ProductItemNotOwnedException extends Exception {
    public ProductItemNotOwnedException() {
        super("Current item is not owned by this user.");
    }
}
