package com.ixrinix.android.posts.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.ixrinix.android.R;
import com.ixrinix.android.base.data.models.Post;
import com.ixrinix.android.ui.mainscreen.MainTestApp;
import com.ixrinix.stubserver.BloggerServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The posts tab against the stand-in server: pages, pull to refresh, delete, the state filter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainTestApp.class)
public class PostListFragmentTest {
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    private BloggerServer server;
    private MainTestApp app;
    private ActivityController<Host> controller;

    @Before
    public void setUp() throws Exception {
        server = BloggerServer.start(0);
        app = ApplicationProvider.getApplicationContext();
    }

    @After
    public void tearDown() {
        controller.close();
        server.stop();
    }

    private PostListFragment open(String role) throws Exception {
        app.signIn(server, role);
        controller = Robolectric.buildActivity(Host.class).setup();
        PostListFragment fragment = new PostListFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        MainTestApp.await(() -> fragment.postAdapter.getItemCount() > 0);
        return fragment;
    }

    private static List<String> titles(PostListFragment fragment) {
        List<String> titles = new ArrayList<>();
        for (Post post : fragment.postAdapter.items) {
            titles.add(post.getTitle());
        }
        return titles;
    }

    @Test
    public void showingTheLastRowLoadsTheNextPageAndPullToRefreshStartsAgain() throws Exception {
        PostListFragment fragment = open("ADMIN");
        // the server's pages hold 5 posts, newest first; an admin sees drafts too
        assertEquals(List.of("Pumpkin plans", "First tomatoes", "Compost in spring", "Seeds for the balcony",
                "Winter pruning"), titles(fragment));

        fragment.mRecyclerView.scrollToPosition(4);
        MainTestApp.await(() -> fragment.postAdapter.getItemCount() == 7);
        assertEquals(List.of("A year in the garden", "Frost"), titles(fragment).subList(5, 7));

        fragment.onRefresh();
        MainTestApp.await(() -> fragment.postAdapter.getItemCount() == 5);
        assertEquals("Pumpkin plans", titles(fragment).get(0));
    }

    @Test
    public void aReaderSeesOnlyLivePosts() throws Exception {
        PostListFragment fragment = open("READER");
        assertEquals("First tomatoes", titles(fragment).get(0));
        assertTrue(server.requests().get(server.requests().size() - 1).query.contains("status=live"));
        assertTrue(!server.requests().get(server.requests().size() - 1).query.contains("draft"));
    }

    @Test
    public void aRowOpensLivePostsInATabOthersInThePreviewAndDeletesAfterConfirmation() throws Exception {
        PostListFragment fragment = open("ADMIN");
        Post draft = fragment.postAdapter.items.get(0);
        Post post = fragment.postAdapter.items.get(1);
        fragment.openPost(post);
        assertEquals(Uri.parse(server.baseUrl() + "/blog/20001/posts/40001.html"),
                shadowOf(controller.get()).getNextStartedActivity().getData());
        fragment.openPost(draft);
        AlertDialog preview = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Pumpkin plans", ((TextView) preview.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        fragment.editPost(post);
        Intent edit = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(post.getId(), edit.getLongExtra("ITEM_ID", -1)); // the local row the editor opens

        fragment.deletePost(post);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainTestApp.await(() -> !titles(fragment).contains("First tomatoes"));

        assertNull(server.store().post("20001", "40001"));
        assertEquals(List.of("Pumpkin plans", "Compost in spring", "Seeds for the balcony", "Winter pruning",
                "A year in the garden"), titles(fragment));
    }

    @Test
    public void theFilterDialogShowsThePostsOfTheChosenState() throws Exception {
        PostListFragment fragment = open("ADMIN");
        // the main screen's filter action: a request without extras opens the dialog
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.ixrinix.android.push.action_filter"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        PostsFilterDialog dialog = (PostsFilterDialog) fragment.getParentFragmentManager().findFragmentByTag("filter_dialog");

        dialog.rbDraft.performClick();
        MainTestApp.await(() -> fragment.postAdapter.getItemCount() == 1);
        assertEquals(List.of("Pumpkin plans"), titles(fragment));

        fragment.onFilterChanged("all");
        MainTestApp.await(() -> fragment.postAdapter.getItemCount() == 5);
    }
}
