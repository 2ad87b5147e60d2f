/*
 * Stand-in for the in-app billing library's BillingProcessor: Google Play billing can't be reached
 * here. It acts as a store that takes no money: nothing is ever bought unless a test's own call to
 * setPurchased marks a product bought. The licence key is never read.
 */
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class BillingProcessor {

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    /** Google Play's response code for "billing unavailable". */
    private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private static final Set<String> purchased = new HashSet<>();

    private final IBillingHandler handler;

    public BillingProcessor(Context context, String licenseKey, final IBillingHandler handler) {
        this.handler = handler;
        // Like the real library, initialization is reported later, on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onBillingInitialized();
            }
        });
    }

    /** For tests only: marks a product bought, or not. */
    public static void setPurchased(String productId, boolean bought) {
        if (bought) {
            purchased.add(productId);
        } else {
            purchased.remove(productId);
        }
    }

    public boolean purchase(Activity activity, String productId) {
        if (isPurchased(productId)) {
            handler.onProductPurchased(productId, new TransactionDetails());
            return true;
        }
        handler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null);
        return false;
    }

    public boolean isPurchased(String productId) {
        return purchased.contains(productId);
    }

    /** The store's listing holds the one product "remove_ad"; any other gives null. */
    public SkuDetails getPurchaseListingDetails(String productId) {
        return "remove_ad".equals(productId) ? new SkuDetails("$0.99") : null;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
