/*
 * Drives SplashActivity under Robolectric with a paused main looper to check the order of events:
 * the billing answer sets the app's consent flag, the login screen follows after a delay, and a
 * splash shown before skips the wait. The static splashShown flag is reset first because it
 * survives between activities in the same process.
 */
package com.ixrinix.android.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.ixrinix.android.IxriNix;
import com.ixrinix.android.login.ui.LoginActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The splash waits for the billing state, then opens the login screen; shown before, it brings login to the front. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void opensLoginOnceTheBillingStateIsKnown() {
        SplashActivity.splashShown = false;
        IxriNix app = ApplicationProvider.getApplicationContext();
        try (ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create()) {
            SplashActivity splash = controller.get();
            // consentGiven stays null until billing has answered, so null here means no answer
            // yet.
            assertNull(app.consentGiven);
            shadowOf(Looper.getMainLooper()).idle(); // the billing stand-in answers: not bought
            assertFalse(app.consentGiven);
            assertNull(shadowOf(splash).getNextStartedActivity());

            // Advancing the paused clock by half a second releases the delayed start of the login
            // screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertTrue(splash.isFinishing());
        }
        // This second splash runs with splashShown still set by the first one.
        try (ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create()) {
            shadowOf(Looper.getMainLooper()).idle(); // shown before: login at once, brought to the front
            Intent login = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, login.getFlags());
        }
    }
}
