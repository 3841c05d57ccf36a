package com.ixrinix.android.pages.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.ixrinix.android.base.data.models.Page;
import com.ixrinix.android.comments.CommentsTestApp;
import com.ixrinix.android.pages.adapters.PageHolder;
import com.ixrinix.stubserver.BloggerServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The pages tab against the stand-in server: paging, delete, and who may edit and delete. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommentsTestApp.class)
public class PageListFramentTest {
    private BloggerServer server;
    private CommentsTestApp app;

    @Before
    public void startServer() throws Exception {
        server = BloggerServer.start(0);
        app = ApplicationProvider.getApplicationContext();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private PageListFrament open(String role) {
        app.signIn(server, role);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PageListFrament fragment = new PageListFrament();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static PageHolder row(PageListFrament fragment, int position) {
        fragment.mRecyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return (PageHolder) fragment.mRecyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void theLastRowLoadsTheNextPageOfPagesWithItsToken() throws Exception {
        for (int i = 1; i <= 5; i++) { // 7 pages: two result pages of 5
            server.store().insertPage("20001", "10001", new com.ixrinix.android.blogger.v3.models.Page().setTitle("Page " + i)
                    .setContent("<p>Text " + i + "</p>"), false, server.v3Url());
        }
        PageListFrament fragment = open("ADMIN");
        await(() -> fragment.pageAdapter.items.size() == 5);

        row(fragment, 4); // binding the last row asks for more
        await(() -> fragment.pageAdapter.items.size() == 7);
        assertTrue(server.requests().stream().anyMatch(hit -> hit.path.endsWith("/blogs/20001/pages")
                && hit.query.contains("pageToken=5")));
        row(fragment, 6); // no token left: nothing more is asked for
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, fragment.pageAdapter.items.size());
        assertEquals(1, server.requests().stream().filter(hit -> hit.query != null && hit.query.contains("pageToken")).count());
    }

    @Test
    public void anAdminDeletesAPageAfterConfirming() throws Exception {
        PageListFrament fragment = open("ADMIN");
        await(() -> fragment.pageAdapter.items.size() == 2);
        PageHolder holder = row(fragment, 0);
        Page page = fragment.pageAdapter.items.get(0);
        assertEquals(View.VISIBLE, holder.mButtonEdit.getVisibility());
        assertEquals(View.VISIBLE, holder.mButtonDelete.getVisibility());

        holder.mButtonDelete.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> fragment.pageAdapter.items.size() == 1);

        assertNull(server.store().page("20001", page.getPageId()));
        Page[] stored = new Page[1];
        Thread read = new Thread(() -> stored[0] = app.component.database().pageDao().findById(page.getId()));
        read.start();
        read.join();
        assertNull(stored[0]);
    }

    @Test
    public void anAuthorMayOnlyShare() throws Exception {
        PageListFrament fragment = open("AUTHOR");
        await(() -> fragment.pageAdapter.items.size() == 2);
        PageHolder holder = row(fragment, 0);
        assertEquals(View.GONE, holder.mButtonEdit.getVisibility());
        assertEquals(View.GONE, holder.mButtonDelete.getVisibility());
        assertEquals(View.VISIBLE, holder.mButtonShare.getVisibility());
    }
}
