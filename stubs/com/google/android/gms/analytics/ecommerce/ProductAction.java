// Stand-in for Google Analytics v4 (not served): an ecommerce action attached to a hit that is
// dropped.
package com.google.android.gms.analytics.ecommerce;

public class ProductAction {
    private final String action;
    private String transactionId;

    public ProductAction(String action) {
        this.action = action;
    }

    public ProductAction setTransactionId(String transactionId) {
        this.transactionId = transactionId;
        return this;
    }
}
