/*
 * Drives the blog selection screen against the local test server. One test stops the server to
 * force a failed load, then restarts it and retries from the snackbar; the other signs out through
 * the account button.
 */
package com.ixrinix.android.blogs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.ixrinix.android.AppDriver;
import com.ixrinix.android.login.ui.LoginActivity;

import org.junit.Test;

/** Blog selection: a failed load offers a retry; the account button signs out to pick another account. */
public class SelectBlogActivityTest extends AppDriver {

    @Test
    public void aFailedLoadShowsTheErrorAndRetries() {
        returningUser();
        // The server is stopped before the screen starts, so the first blog load must fail and
        // leave the loading layout hidden.
        server.stop();
        SelectBlogActivity screen = start(SelectBlogActivity.class);
        await(() -> screen.errorSnackbar != null && screen.errorSnackbar.isShownOrQueued());
        assertEquals(View.GONE, screen.mDataLoadingLayout.getVisibility());

        // The returned server replaces the field, so later lookups go to the running one.
        server = restartServer();
        tap(com.google.android.material.R.id.snackbar_action);
        await(() -> shows("Bread Notes") && shows("Garden Diary"));
    }

    @Test
    public void theAccountButtonSignsOutToPickAnotherAccount() {
        returningUser();
        SelectBlogActivity screen = start(SelectBlogActivity.class);
        await(() -> shows("Bread Notes"));
        screen.mViewSelectAccount.performClick();
        settle();
        top(LoginActivity.class);
        // Signing out must clear the stored account email.
        assertNull(settings.getPreferences().getString(settings.accountEmailKey, null));
    }
}
