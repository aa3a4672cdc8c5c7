/*
 * Checked exception signalling that the requested product item cannot be offered.
 */
package com.allelor.entities.billing.exceptions;

public class ProductItemUnavailableException extends Exception {
    public ProductItemUnavailableException() {
        super("Product item is unavailable.");
    }
}
