// Stand-in for the Play in-app billing helper's purchase record (the product it is for).
package com.ixrinix.android.billing.iab;

public class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
