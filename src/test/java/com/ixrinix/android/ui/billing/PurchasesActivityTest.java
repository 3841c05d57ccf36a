/*
 * Checks the purchase screen's premium button in two states: before the billing helper has
 * reported owned items, and after the no-ads item is marked bought. Only create() is run, so the
 * activity is never started or resumed.
 */
package com.ixrinix.android.ui.billing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixrinix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.BillingActivity;

/** The "remove ads" button before the store has answered, and once the removal is owned. */
@RunWith(RobolectricTestRunner.class)
public class PurchasesActivityTest {

    @Test
    public void theButtonWaitsForTheStoreAndDoesNotSellAnOwnedRemoval() {
        try (ActivityController<PurchasesActivity> controller = Robolectric.buildActivity(PurchasesActivity.class).create()) {
            PurchasesActivity screen = controller.get();
            // Clicked right after create and before any posted work runs, so the store's answer
            // cannot have arrived yet.
            screen.mPurchasePremium.performClick(); // the store has not answered yet
            assertEquals(screen.getString(R.string.purchase_activity_alert_initializating_please_wait),
                    ShadowToast.getTextOfLatestToast());

            screen.billingHelper.setPurchasedForTest(BillingActivity.SKU_NO_ADS);
            // Runs what marking the purchase posts to the main looper; the button's text changes
            // only after that.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screen.getString(R.string.purchase_activity_button_purchased), screen.mPurchasePremium.getText().toString());
            screen.mPurchasePremium.performClick();
            assertEquals(screen.getString(R.string.purchase_activity_alert_already_purchased), ShadowToast.getTextOfLatestToast());
        }
    }
}
