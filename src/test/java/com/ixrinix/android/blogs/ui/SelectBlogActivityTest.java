package com.ixrinix.android.blogs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.ixrinix.android.R;
import com.ixrinix.android.login.ui.LoginActivity;
import com.ixrinix.android.ui.mainscreen.MainActivity;
import com.ixrinix.stubserver.BloggerServer;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import unnamed.AppSettings;

/**
 * Blog selection against the stand-in server: the account's blogs are listed; tapping one stores
 * the blog and the user's role on it and opens the main screen; a failed load offers a retry.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectBlogActivityTest {
    private BloggerServer server;
    private final Context context = ApplicationProvider.getApplicationContext();
    private final AppSettings settings = new AppSettings(context);

    @Before
    public void signedIn() throws Exception {
        server = BloggerServer.start(0);
        settings.getPreferences().edit()
                .putString(settings.bloggerApiUrlKey, server.v3Url())
                .putString(settings.feedsUrlKey, server.feedsUrl())
                .putString(settings.accountEmailKey, "ada.writer@example.com")
                .commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (the server answers on another thread). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void tappingABlogStoresItWithTheRoleAndOpensTheMainScreen() throws Exception {
        try (ActivityController<SelectBlogActivity> controller = Robolectric.buildActivity(SelectBlogActivity.class).setup()) {
            SelectBlogActivity screen = controller.get();
            waitFor(() -> screen.mRecyclerView.getChildCount() == 2);
            assertEquals(View.GONE, screen.mDataLoadingLayout.getVisibility());
            assertEquals(View.GONE, screen.mEmptyDataLayout.getVisibility());
            View second = screen.mRecyclerView.getChildAt(1);
            assertEquals("Bread Notes", text(second, R.id.select_blog_item_name));
            assertEquals("AUTHOR", text(second, R.id.blog_role));

            second.findViewById(R.id.select_blog_item_card).performClick();
            waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("20002", settings.getBlogId());
            assertEquals("AUTHOR", settings.getRole());
            assertEquals("10001", settings.getUserId());
            assertEquals("30002", settings.getPreferences().getString(settings.albumIdKey, null));
            assertNotEquals(-1, settings.getPreferences().getInt(settings.selectedBlogKey, -1));
        }
    }

    @Test
    public void aFailedLoadShowsTheErrorAndRetries() throws Exception {
        int port = java.net.URI.create(server.baseUrl()).getPort();
        server.stop();
        try (ActivityController<SelectBlogActivity> controller = Robolectric.buildActivity(SelectBlogActivity.class).setup()) {
            SelectBlogActivity screen = controller.get();
            waitFor(() -> screen.errorSnackbar != null && screen.errorSnackbar.isShownOrQueued());
            assertEquals(View.GONE, screen.mDataLoadingLayout.getVisibility());

            server = BloggerServer.start(port);
            screen.errorSnackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
            waitFor(() -> screen.mRecyclerView.getChildCount() == 2);
        }
    }

    @Test
    public void theAccountButtonSignsOutToPickAnotherAccount() throws Exception {
        try (ActivityController<SelectBlogActivity> controller = Robolectric.buildActivity(SelectBlogActivity.class).setup()) {
            SelectBlogActivity screen = controller.get();
            waitFor(() -> screen.mRecyclerView.getChildCount() == 2);
            screen.mViewSelectAccount.performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getBooleanExtra("signOut", false));
        }
    }
}
