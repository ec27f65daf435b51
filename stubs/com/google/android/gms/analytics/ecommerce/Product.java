// Stand-in for Google Analytics v4 (not served): an ecommerce product attached to a hit that is
// dropped.
package com.google.android.gms.analytics.ecommerce;

public class Product {
    private String id;
    private String category;
    private double price;
    private int quantity;

    public Product setId(String id) {
        this.id = id;
        return this;
    }

    public Product setCategory(String category) {
        this.category = category;
        return this;
    }

    public Product setPrice(double price) {
        this.price = price;
        return this;
    }

    public Product setQuantity(int quantity) {
        this.quantity = quantity;
        return this;
    }
}
