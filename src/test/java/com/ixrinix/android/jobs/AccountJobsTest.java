/*
 * Drives the app from the main screen of the blog "Garden Diary" to its account screen, as a user
 * would, and checks what the screens show, the stored settings and the intents sent outside the
 * app. The first test switches the active blog, sends feedback and signs out. The second taps the
 * ad-removal purchase twice and expects the store's unpaid answer to leave the button and the ads
 * as they were.
 */
package com.ixrinix.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixrinix.android.AppDriver;
import com.ixrinix.android.R;
import com.ixrinix.android.login.ui.LoginActivity;
import com.ixrinix.android.ui.account.AccountActivity;
import com.ixrinix.android.ui.billing.PurchasesActivity;
import com.ixrinix.android.ui.mainscreen.MainActivity;

import java.util.List;

import org.junit.Test;

import unnamed.AdsConfigProvider;

/** From the launcher: the account screen's settings, and buying the ad removal. */
public class AccountJobsTest extends AppDriver {

    @Test
    public void theUserChangesTheBlogSendsFeedbackAndSignsOut() throws Exception {
        openBlog("Garden Diary");
        pickMenu(R.id.action_view_profile);
        top(AccountActivity.class);
        await(() -> shows("Garden Diary")); // the active blog, among the user's blogs from the server
        tapText("Active blog");
        tapText("Bread Notes");
        // The setting changes at once on the tap, to the id of "Bread Notes", before the account
        // screen is left.
        assertEquals("20002", settings.getBlogId());
        assertTrue(shows("Bread Notes")); // now the active blog
        back();
        top(MainActivity.class);
        // The main screen still lists the old blog's posts, and only the refresh brings "Starter,
        // day one" of the newly chosen blog.
        pullDown(R.id.swipeRefresh);
        await(() -> shows("Starter, day one"));

        pickMenu(R.id.action_view_profile);
        tapText("Send feedback");
        // The latest intent sent outside carries the mail intent in its EXTRA_INTENT extra, so
        // that one is unwrapped and checked.
        Intent mail = outside.get(outside.size() - 1).intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());

        tapText("Sign out");
        LoginActivity login = top(LoginActivity.class);
        assertTrue(login.mSignInButton.isShown());
        assertNull(settings.getPreferences().getString(settings.accountEmailKey, null));
        // After sign-out, the getters for the access token and the blog id both read back as empty
        // strings.
        assertEquals(List.of("", ""), List.of(settings.getAccessToken(), settings.getBlogId()));
        back(); // the main screen is gone: back leaves the app
        assertNull(top());
    }

    @Test
    public void removingTheAdsIsOfferedAndTheStoreAnswersUnpaid() {
        openBlog("Garden Diary");
        pickMenu(R.id.action_view_profile);
        tapText("Purchase premium");
        PurchasesActivity purchases = top(PurchasesActivity.class);
        purchases.mPurchasePremium.performClick();
        purchases.mPurchasePremium.performClick(); // an impatient second tap while the store is asked
        settle();
        assertEquals(app.getString(R.string.purchase_activity_button_purchase), purchases.mPurchasePremium.getText().toString());
        assertFalse(((AdsConfigProvider) app).isAdFree()); // not bought: the ads stay
        back();
        top(AccountActivity.class);
    }
}
