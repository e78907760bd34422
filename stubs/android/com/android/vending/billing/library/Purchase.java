/*
 * Stores each field as passed, whereas the library class parses them from the purchase JSON.
 */
package com.android.vending.billing.library;

/**
 * Stand-in for a store purchase record; the billing stand-in never makes one.
 */
public class Purchase {
    private final String itemType;
    private final String orderId;
    private final String sku;
    private final String originalJson;
    private final String signature;

    public Purchase(String itemType, String orderId, String sku, String originalJson, String signature) {
        this.itemType = itemType;
        this.orderId = orderId;
        this.sku = sku;
        this.originalJson = originalJson;
        this.signature = signature;
    }

    public String getItemType() { return itemType; }
    public String getOrderId() { return orderId; }
    public String getSku() { return sku; }
    public String getOriginalJson() { return originalJson; }
    public String getSignature() { return signature; }
}
