/*
 * Drives LoginActivity under Robolectric against the app's AppSettings preferences, checking what
 * the activity does with a stored account at launch, with the sign-out extra, and when
 * connectivity changes. Each test seeds the shared preferences first, then builds the activity
 * through an ActivityController so the lifecycle has run before any assertion. openedBlogSelection
 * drains the shadow's queue of started intents, and idle runs the main-looper work that broadcasts
 * and results post.
 */
package com.ixrinix.android.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.ixrinix.android.blogs.ui.SelectBlogActivity;
import com.ixrinix.stubserver.AccountPicker;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import unnamed.AppSettings;

/**
 * Sign-in's rules: an account with no blog picked is forgotten; the sign-out extra signs out once;
 * offline is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * Built on the same application context the activity uses, so values written through prefs
     * here are the ones LoginActivity reads at startup.
     */
    private final AppSettings settings = new AppSettings(context);
    private final SharedPreferences prefs = settings.getPreferences();

    /**
     * Runs every task already queued on the paused main looper; without it, work posted after a
     * broadcast or a result would not yet have run when the assertions check it.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the screen started the blog selection, as a new task. */
    private static boolean openedBlogSelection(ShadowActivity screen) {
        // Each getNextStartedActivity call removes the intent it returns, so this loop consumes
        // the queue; a later call sees only intents started after it.
        for (Intent next = screen.getNextStartedActivity(); next != null; next = screen.getNextStartedActivity()) {
            if (next.getComponent().getClassName().equals(SelectBlogActivity.class.getName())) {
                // Only the first matching intent is judged, and its flags must be exactly NEW_TASK
                // and CLEAR_TASK; any extra or missing flag counts as not opened.
                return next.getFlags() == (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        }
        return false;
    }

    @Test
    public void aUserSignedInWithNoBlogPickedIsSignedOut() {
        // An email with no selected blog models an account whose blog choice was never finished;
        // the launch must forget it instead of moving on.
        prefs.edit().putString(settings.accountEmailKey, "ada.writer@example.com").commit();
        try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup()) {
            assertFalse(openedBlogSelection(shadowOf(controller.get())));
            assertEquals(View.VISIBLE, controller.get().mSignInButton.getVisibility());
            // Reading with a null default tells a removed key apart from one holding an empty
            // string.
            assertNull(prefs.getString(settings.accountEmailKey, null));
        }
    }

    @Test
    public void theSignOutExtraSignsOutOnce() {
        // Seeds a full session (email, selected blog index, blog id) so the sign-out has something
        // to clear.
        prefs.edit().putString(settings.accountEmailKey, "ada.writer@example.com").putInt(settings.selectedBlogKey, 1)
                .putString(settings.blogIdKey, "20001").commit();
        Intent intent = new Intent(context, LoginActivity.class).putExtra("signOut", true);
        try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup()) {
            LoginActivity login = controller.get();
            assertNull(login.lastSignedInAccount());
            assertEquals("", settings.getBlogId());
            assertFalse(openedBlogSelection(shadowOf(login)));
            // The extra must be gone from the activity's intent, so the restart below cannot sign
            // out a second time.
            assertFalse(login.getIntent().hasExtra("signOut"));

            // the sign-in screen covers this one and returns to it: no second sign-out
            login.mSignInButton.getChildAt(0).performClick();
            // The request is kept so the answer can be delivered back to the same request.
            ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
            // Moves the activity through pause, stop, restart and start as if the sign-in screen
            // had covered it; resume comes only after the result, as Android delivers results
            // before onResume.
            controller.pause().stop().restart().start();
            shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, AccountPicker.answer());
            controller.resume();
            // Lets the sign-in work posted after the result finish before the account is read.
            idle();
            assertEquals("ada.writer@example.com", login.lastSignedInAccount().getEmail());
            assertTrue(openedBlogSelection(shadowOf(login)));
        }
    }

    @Test
    public void offlineShowsTheOfflineMessageUntilOnline() {
        try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity login = controller.get();
            ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Kept so the same network can be restored after going offline.
            android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
            // A null active network is how the shadowed ConnectivityManager reports no connection.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            // Changing the shadow alone notifies no one; the change is noticed only once the
            // connectivity broadcast is sent.
            login.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            idle();
            assertTrue(login.snackbar.isShownOrQueued());
            assertEquals("You are offline", ((TextView) login.snackbar.getView()
                    .findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());

            shadowOf(connectivity).setActiveNetworkInfo(online);
            login.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            idle();
            // Back online, the message must be dismissed rather than left to time out, since this
            // is checked right after the looper idles.
            assertFalse(login.snackbar.isShownOrQueued());
        }
    }
}
