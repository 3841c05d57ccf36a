package com.ixrinix.android.ui.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixrinix.android.R;
import com.ixrinix.android.ui.MiscTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.BillingActivity;

/** The "remove ads" screen: the store's unpaid answer leaves the ads on; an owned removal is not sold twice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MiscTestApp.class)
public class PurchasesActivityTest {

    @Test
    public void aPurchaseAnsweredUnpaidLeavesTheAdsOn() {
        try (ActivityController<PurchasesActivity> controller = Robolectric.buildActivity(PurchasesActivity.class).create()) {
            PurchasesActivity screen = controller.get();
            screen.mPurchasePremium.performClick(); // the store has not answered yet
            assertEquals(screen.getString(R.string.purchase_activity_alert_initializating_please_wait),
                    ShadowToast.getTextOfLatestToast());
            shadowOf(Looper.getMainLooper()).idle();
            screen.mPurchasePremium.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(screen.isPurchased);
            assertEquals(screen.getString(R.string.purchase_activity_button_purchase), screen.mPurchasePremium.getText().toString());
        }
    }

    @Test
    public void anOwnedRemovalIsNotBoughtAgain() {
        try (ActivityController<PurchasesActivity> controller = Robolectric.buildActivity(PurchasesActivity.class).create()) {
            PurchasesActivity screen = controller.get();
            screen.billingHelper.setPurchasedForTest(BillingActivity.SKU_NO_ADS);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screen.getString(R.string.purchase_activity_button_purchased), screen.mPurchasePremium.getText().toString());
            screen.mPurchasePremium.performClick();
            assertEquals(screen.getString(R.string.purchase_activity_alert_already_purchased), ShadowToast.getTextOfLatestToast());
        }
    }
}
