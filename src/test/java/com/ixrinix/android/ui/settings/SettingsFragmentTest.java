package com.ixrinix.android.ui.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.ListPreference;
import androidx.test.core.app.ApplicationProvider;

import com.ixrinix.android.R;
import com.ixrinix.android.login.ui.LoginActivity;
import com.ixrinix.android.ui.MiscTestApp;
import com.ixrinix.android.ui.account.AccountActivity;
import com.ixrinix.android.ui.billing.PurchasesActivity;
import com.ixrinix.stubserver.BloggerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AppSettings;

/** The settings on the account screen: change the blog, sign out, buy the ad removal, send feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MiscTestApp.class)
public class SettingsFragmentTest {
    private BloggerServer server;
    private MiscTestApp app;
    private ActivityController<AccountActivity> controller;
    private SettingsFragment settings;
    private ListPreference blogs;

    @Before
    public void setUp() throws Exception {
        server = BloggerServer.start(0);
        app = ApplicationProvider.getApplicationContext();
        app.signIn(server);
        controller = Robolectric.buildActivity(AccountActivity.class).setup();
        settings = (SettingsFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.settings_container);
        blogs = settings.findPreference("BLOGGER_BLOG_ID");
        MiscTestApp.await(() -> blogs.getEntries() != null); // the user's blogs, from the server
    }

    @After
    public void tearDown() {
        controller.close();
        server.stop();
    }

    @Test
    public void theBlogIsChosenFromTheUsersBlogs() {
        assertArrayEquals(new CharSequence[] {"Garden Diary", "Bread Notes"}, blogs.getEntries());
        assertEquals("Garden Diary", blogs.getSummary());
        blogs.callChangeListener("20002");
        assertEquals("20002", app.component.appSettings().getBlogId());
        assertEquals("Bread Notes", blogs.getSummary());
    }

    @Test
    public void signingOutReturnsToTheLoginScreenWithTheAccountCleared() {
        settings.findPreference("SIGN_OUT").performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        try (ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, next).setup()) {
            AppSettings stored = new AppSettings(app);
            SharedPreferences prefs = stored.getPreferences();
            assertNull(prefs.getString(stored.accountEmailKey, null));
            assertEquals("", stored.getAccessToken());
            assertEquals("", stored.getBlogId());
        }
    }

    @Test
    public void purchaseOpensThePurchaseScreenAndFeedbackAMailChooser() {
        ShadowActivity screen = shadowOf(controller.get());
        settings.findPreference("PURCHASE_PREMIUM").performClick();
        assertEquals(PurchasesActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        settings.findPreference("SEND_FEEDBACK").performClick();
        Intent chooser = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
    }
}
