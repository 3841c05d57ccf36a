package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import com.ixrinix.android.R;
import com.ixrinix.android.billing.iab.IabHelper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The billing screens learn the ad state once the store has answered: ad-free only when bought. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BillingActivityTest {
    public static class Screen extends BillingActivity {
        final List<Boolean> adFree = new ArrayList<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            billingHelper = new IabHelper(this, "");
            super.onCreate(savedInstanceState);
        }

        @Override
        public void updateAdState(boolean isAdFree) {
            adFree.add(isAdFree);
        }
    }

    @Test
    public void notAdFreeUntilTheRemovalIsOwned() {
        try (ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).create()) {
            Screen screen = controller.get();
            assertEquals(List.of(), screen.adFree); // nothing before the store answers
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(false), screen.adFree);
        }
        try (ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).create()) {
            Screen screen = controller.get();
            screen.billingHelper.setPurchasedForTest(BillingActivity.SKU_NO_ADS);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(true), screen.adFree);
        }
    }

    @Test
    public void aPurchaseFlowThatEndsUnboughtLeavesTheAds() throws Exception {
        try (ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).create()) {
            Screen screen = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            screen.billingHelper.launchPurchaseFlow(screen, BillingActivity.SKU_NO_ADS, 60001, screen.purchaseListener);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(false), screen.adFree);
            assertEquals(false, screen.isPurchased);
        }
    }
}
