package com.payment.billing.iab.util;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the in-app billing helper's Inventory (not served here): the purchases owned, by sku. */
public class Inventory {
    final Map<String, Purchase> purchases = new HashMap<>();

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
