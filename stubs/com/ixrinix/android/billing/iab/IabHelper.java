// Stand-in for the Play in-app billing helper and the store behind it: setup succeeds, nothing is ever bought.
package com.ixrinix.android.billing.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers like a store where the user owns nothing: setup completes, the inventory is empty and a
 * purchase flow ends as cancelled. Every answer arrives later on the main thread, as the store's
 * would. Only a test's own call to {@link #setPurchasedForTest} puts a purchase into the inventory.
 */
public class IabHelper {
    public static final int RESPONSE_OK = 0;
    public static final int RESPONSE_USER_CANCELED = 1;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    /** Thrown when an operation starts while another one has not answered yet. */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public boolean setupDone;
    private String asyncOperation;
    private final Map<String, Purchase> owned = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** There is no store to bind to, so the key has nothing to verify. */
    public IabHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        mainHandler.post(() -> {
            setupDone = true;
            listener.onIabSetupFinished(new IabResult(RESPONSE_OK, "Setup successful."));
        });
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        checkSetupDone("queryInventory");
        startAsync("queryInventory");
        final Inventory inventory = new Inventory(new HashMap<>(owned));
        mainHandler.post(() -> {
            asyncOperation = null;
            listener.onQueryInventoryFinished(new IabResult(RESPONSE_OK, "Inventory refreshed."), inventory);
        });
    }

    /** No store screen opens: the flow ends as if the user had cancelled it, with no purchase. */
    public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
            final OnIabPurchaseFinishedListener listener) throws IabAsyncInProgressException {
        checkSetupDone("launchPurchaseFlow");
        startAsync("launchPurchaseFlow");
        mainHandler.post(() -> {
            asyncOperation = null;
            listener.onIabPurchaseFinished(
                    new IabResult(RESPONSE_USER_CANCELED, "Purchase of " + sku + " cancelled."), null);
        });
    }

    /** No store activity is ever started, so no activity result belongs to this helper. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Drops the answers not yet given; setup may start again afterwards. */
    public void dispose() {
        setupDone = false;
        asyncOperation = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** For tests only: the inventory holds {@code sku} from now on. */
    public void setPurchasedForTest(String sku) {
        owned.put(sku, new Purchase(sku));
    }

    private void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("Billing is not set up; cannot " + operation + ".");
        }
    }

    private void startAsync(String operation) throws IabAsyncInProgressException {
        if (asyncOperation != null) {
            throw new IabAsyncInProgressException("Cannot " + operation + " while " + asyncOperation
                    + " is in progress.");
        }
        asyncOperation = operation;
    }
}
