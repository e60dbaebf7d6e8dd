package com.payment.billing.iab.util;

/** Stand-in for the in-app billing helper's Purchase (not served here): one paid item. */
public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "Purchase(" + sku + ")";
    }
}
