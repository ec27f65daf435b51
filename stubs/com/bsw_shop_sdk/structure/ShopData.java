// Stand-in for the BsW shop SDK (not served): one shop item as plain data.
package com.bsw_shop_sdk.structure;

public class ShopData {
    private String skuId;
    private String imageUrl;
    private String itemPrice;
    private int quantity;

    public String getSkuId() {
        return skuId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public int getQuantity() {
        return quantity;
    }
}
