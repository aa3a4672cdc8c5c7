package com.allelor.entities.billing;

/**
 * A product as the store describes it.
 */
public class ProductItem {
    public final String id;
    public final ProductItemType type;
    public final String title;
    public final String description;
    public final String price;
    public final String currencyCode;

    public ProductItem(String id, ProductItemType type, String title, String description, String price, String currencyCode) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.description = description;
        this.price = price;
        this.currencyCode = currencyCode;
    }
}
