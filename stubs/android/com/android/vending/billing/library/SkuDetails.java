/*
 * Stores each field as passed, whereas the library class parses them from the product-details
 * JSON.
 */
package com.android.vending.billing.library;

/**
 * Stand-in for a store product's details.
 */
public class SkuDetails {
    private final String type;
    private final String sku;
    private final String price;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;

    public SkuDetails(String type, String sku, String price, long priceAmountMicros, String priceCurrencyCode) {
        this.type = type;
        this.sku = sku;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getType() { return type; }
    public String getSku() { return sku; }
    public String getPrice() { return price; }
    public long getPriceAmountMicros() { return priceAmountMicros; }
    public String getPriceCurrencyCode() { return priceCurrencyCode; }
}
