/*
 * Stand-in for the in-app billing library's SkuDetails: one product's store listing.
 */
package com.anjlab.android.iab.v3;

public class SkuDetails {

    public final String priceText;

    public SkuDetails(String priceText) {
        this.priceText = priceText;
    }
}
