// Stand-in for the BsW shop SDK (not served): a shop purchase as plain data.
package com.bsw_shop_sdk.billing;

public class Purchase {
    private String sku;

    public String getSku() {
        return sku;
    }
}
