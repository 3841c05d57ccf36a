package com.ixrinix.android.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.ixrinix.android.base.data.models.Post;
import com.ixrinix.android.ui.mainscreen.MainTestApp;
import com.ixrinix.stubserver.BloggerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.ListItem;

/** Searching the blog's posts at the stand-in server, and opening a result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainTestApp.class)
public class SearchActivityTest {
    private BloggerServer server;
    private ActivityController<SearchActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = BloggerServer.start(0);
        ((MainTestApp) ApplicationProvider.getApplicationContext()).signIn(server, "ADMIN");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SearchActivity.class)
                .setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "");
        controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
    }

    @After
    public void tearDown() {
        controller.close();
        server.stop();
    }

    @Test
    public void theServersResultsAreShownAndALiveOneOpensItsPage() throws Exception {
        SearchActivity activity = controller.get();
        activity.searchView.setQuery("TOMATOES", true);
        MainTestApp.await(() -> activity.postsAdapter.getItemCount() > 0);

        assertTrue(server.requests().stream().anyMatch(hit ->
                hit.path.equals("/blogger/v3/blogs/20001/posts/search") && hit.query.contains("q=TOMATOES")));
        assertEquals(1, activity.postsAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.mRecyclerView.getVisibility());
        Post post = (Post) ((ListItem) activity.postsAdapter.items.get(0)).data;
        assertEquals("First tomatoes", post.getTitle());
        assertTrue(post.getId() > 0); // kept in the posts table, so the editor finds it

        activity.onPostClicked(post);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse(server.baseUrl() + "/blog/20001/posts/40001.html"), opened.getData());

        activity.searchView.setQuery("nothing like this", true);
        MainTestApp.await(() -> activity.mEmptyDataLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.mRecyclerView.getVisibility());
    }
}
