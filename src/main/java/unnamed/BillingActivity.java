package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrinix.android.billing.iab.IabHelper;

/**
 * A screen that shows ads unless the user bought their removal. The subclass sets
 * {@link #billingHelper} before calling onCreate; once the helper's setup has finished, successfully
 * or not, {@link #updateAdState} learns whether the app is ad-free.
 */
public abstract class BillingActivity extends AppCompatActivity {
    /** The product that removes the ads. */
    public static final String SKU_NO_ADS = "premium_disable_ads";

    public IabHelper billingHelper;
    public boolean isPurchased;

    /** A completed purchase of the ad removal makes the app ad-free. */
    public final IabHelper.OnIabPurchaseFinishedListener purchaseListener = (result, purchase) -> {
        if (result.isFailure() || purchase == null || !SKU_NO_ADS.equals(purchase.getSku())) {
            Logging.logger.warn("Purchase not completed: %s", result);
            return;
        }
        isPurchased = true;
        updateAdState(true);
    };

    /** Called with true when the ad removal is owned; with false when it is not, or unknown. */
    public abstract void updateAdState(boolean isAdFree);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billingHelper.startSetup(setup -> {
            if (setup.isFailure()) {
                Logging.logger.warn("Billing setup failed: %s", setup);
                updateAdState(false);
                return;
            }
            try {
                billingHelper.queryInventoryAsync((result, inventory) -> {
                    isPurchased = result.isSuccess() && inventory.hasPurchase(SKU_NO_ADS);
                    updateAdState(isPurchased);
                });
            } catch (IabHelper.IabAsyncInProgressException e) {
                Logging.logger.logException(e);
                updateAdState(false);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        billingHelper.dispose();
    }
}
