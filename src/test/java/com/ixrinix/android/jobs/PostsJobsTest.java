/*
 * Drives the main screen, the post list, search and the background refresh from a picked blog,
 * checking the screen, the stub server's store and requests, the local database and the intents
 * sent outside the app. Tests that cut the connection call restartServer and put the new instance
 * back in the shared server field, so later steps and assertions reach a running server. One test
 * swaps the default uncaught-exception handler and restores it in a finally block.
 */
package com.ixrinix.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkQuery;

import com.ixrinix.android.AppDriver;
import com.ixrinix.android.R;
import com.ixrinix.android.blogger.v3.models.Page;
import com.ixrinix.android.editor.ui.EditorActivity;
import com.ixrinix.android.pages.tasks.GetBlogPagesWorker;
import com.ixrinix.android.posts.tasks.GetBlogPostsWorker;
import com.ixrinix.android.ui.account.AccountActivity;
import com.ixrinix.android.ui.mainscreen.MainActivity;
import com.ixrinix.android.ui.search.SearchActivity;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** From the launcher: the main screen, the posts, search, the background refresh. */
public class PostsJobsTest extends AppDriver {

    @Test
    public void anAuthorsMainScreenHasThePostsTabTheFabSearchAndProfile() {
        MainActivity main = openBlog("Bread Notes"); // Ada writes there as an author
        await(() -> shows("Starter, day one"));
        // An author's bottom navigation keeps the posts tab selected, so the list stays on screen.
        tapText("Pages"); // not for authors: the tab does not react
        assertEquals(R.id.nav_posts, main.bottomNavigation.getSelectedItemId());
        assertTrue(shows("Starter, day one"));

        tap(R.id.floatingActionButton);
        assertEquals("POST", top(EditorActivity.class).getIntent().getStringExtra("ITEM_TYPE"));
        back();
        // Leaving an empty new post asks for confirmation, and the "true" option discards it and
        // returns to the same main screen.
        tapText(app.getString(R.string.common_actions_confirmation_option_true)); // discard the empty post
        assertEquals(main, top());

        pickMenu(R.id.action_search);
        top(SearchActivity.class);
        back();
        pickMenu(R.id.action_view_profile);
        top(AccountActivity.class);
        await(() -> shows("ada.writer@example.com"));
        assertTrue(shows("Ada Writer"));
    }

    @Test
    public void anAdminPagesSharesOpensDeletesAndFiltersPosts() {
        openBlog("Garden Diary");
        // Only 5 of the 7 seeded posts come at first, so scrolling to the last item is what asks
        // for the next page: 5 + 2 = 7 items.
        await(() -> shows("Winter pruning")); // the first page: 5 posts, newest first
        RecyclerView list = top().findViewById(R.id.post_list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> list.getAdapter().getItemCount() == 7); // the next page came
        list.scrollToPosition(0);
        settle();

        tapText("Share", "First tomatoes");
        Intent share = outside.get(outside.size() - 1).intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(server.baseUrl() + "/blog/20001/posts/40001.html", share.getStringExtra(Intent.EXTRA_TEXT));
        tapText("First tomatoes"); // a live post opens on the blog
        assertEquals(Uri.parse(server.baseUrl() + "/blog/20001/posts/40001.html"), outside.get(outside.size() - 1).intent.getData());
        // Unlike the live post above, a draft shows a dialog instead of sending an intent outside,
        // and the dialog is closed with OK.
        tapText("Pumpkin plans"); // a draft is not on the blog: it opens in a preview
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && shows("Pumpkin plans"));
        tapText("OK");

        tapText("Delete", "Compost in spring");
        // Cancelling the confirmation must leave both the list row and the server's post in place
        // before the real delete.
        tapText("Cancel"); // changed their mind: the post stays
        assertTrue(shows("Compost in spring"));
        tapText("Delete", "Compost in spring");
        tapText("Delete");
        await(() -> !shows("Compost in spring"));
        assertNull(server.store().post("20001", "40002"));

        pickMenu(R.id.action_filter);
        tapText("Draft");
        // With the Draft filter only "Pumpkin plans" is left, which gives an item count of 1.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(shows("Pumpkin plans"));
        pickMenu(R.id.action_filter);
        tapText("All");
        await(() -> shows("First tomatoes"));
    }

    /** A reload cut short by a newer one (its thread interrupted mid-request) ends quietly: the app lives on. */
    @Test
    public void aPostsLoadCutShortByANewerOneEndsQuietly() throws Exception {
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions from any thread are collected instead of ending the run, so the final
        // assertion can require that none happened.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            openBlog("Garden Diary");
            await(() -> shows("Winter pruning"));
            server.stop(); // a server that takes the requests and does not answer
            // This socket takes over the freed API port on loopback, which is why it comes after
            // server.stop(). Connections are accepted but never read or answered, so the reload
            // hangs until the socket closes at the end of the try block.
            try (ServerSocket silent = new ServerSocket(URI.create(settings.getBloggerApiUrl()).getPort(), 50,
                    InetAddress.getByName("127.0.0.1"))) {
                pullDown(R.id.swipeRefresh); // the reload waits for its answer
                pickMenu(R.id.action_filter);
                // Switching the filter starts a newer load while the refresh still waits, and that
                // waiting load is disposed.
                tapText("Draft"); // a newer load: the waiting one is disposed
            } // the connections drop
            settle();
            // An empty list shows that the disposed load ended without any uncaught exception.
            assertEquals(List.of(), uncaught);
        } finally {
            // Restoring the handler and restarting the server here also runs when an assertion
            // fails, so later tests are not affected.
            Thread.setDefaultUncaughtExceptionHandler(before);
            server = restartServer();
        }
    }

    @Test
    public void searchingThePostsOpensAResult() throws Exception {
        openBlog("Garden Diary");
        pickMenu(R.id.action_search);
        SearchActivity search = top(SearchActivity.class);
        search.searchView.setQuery("tomatoes", true);
        await(() -> shows("First tomatoes"));
        // The search must reach the server's posts search endpoint with the typed query.
        assertTrue(server.requests().stream().anyMatch(hit -> hit.path.equals("/blogger/v3/blogs/20001/posts/search")
                && hit.query.contains("q=tomatoes")));
        tapText("First tomatoes");
        assertEquals(Uri.parse(server.baseUrl() + "/blog/20001/posts/40001.html"), outside.get(outside.size() - 1).intent.getData());
        search.searchView.setQuery("cucumbers", true); // the blog has none: nothing found
        // A query without matches shows the empty-data layout rather than keeping the previous
        // results.
        await(() -> search.mEmptyDataLayout.getVisibility() == View.VISIBLE);
        assertFalse(shows("First tomatoes"));

        search.searchView.setQuery("back", true); // two posts say so
        await(() -> shows("Winter pruning") && shows("A year in the garden"));
        tapText("Delete", "Winter pruning");
        tapText("Cancel"); // the post stays
        assertTrue(shows("Winter pruning") && server.store().post("20001", "40004") != null);
        tapText("Delete", "Winter pruning");
        tapText("Delete");
        await(() -> !shows("Winter pruning"));
        assertNull(server.store().post("20001", "40004"));
        // The deleted post must also be gone from the local database, not just from the search
        // results and the server.
        assertFalse(database(db -> db.postDao().getPostsByBlogId("20001")).stream()
                .anyMatch(post -> post.getPostId().equals("40004")));
        assertTrue(shows("A year in the garden"));
    }

    @Test
    public void pickingABlogRefreshesItsPostsAndPagesInTheBackground() throws Exception {
        // Two pages are already seeded, so adding 5 gives 7 pages, the same count as the posts,
        // and more than one result page is needed.
        for (int i = 1; i <= 5; i++) { // 7 pages: two result pages, as the posts
            server.store().insertPage("20001", "10001", new Page().setTitle("Page " + i).setContent("<p>" + i + "</p>"), false,
                    server.baseUrl());
        }
        openBlog("Garden Diary");
        for (Class<?> worker : List.of(GetBlogPostsWorker.class, GetBlogPagesWorker.class)) {
            // Each worker's work is found by a tag equal to its class's full name.
            WorkQuery query = WorkQuery.Builder.fromTags(List.of(worker.getName())).build();
            await(() -> work(query).get(0).getState().isFinished());
            // Waiting only for a finished state and then checking SUCCEEDED tells a success apart
            // from a failed or cancelled run.
            assertEquals(WorkInfo.State.SUCCEEDED, work(query).get(0).getState());
        }
        assertEquals(7, (int) database(db -> db.postDao().getPostsByBlogId("20001").size()));
        assertEquals(7, (int) database(db -> db.pageDao().findByBlogId("20001").size()));
        // each came in two result pages, the second asked for by its token
        for (String list : List.of("posts", "pages")) {
            // The list name is the assertion message, so a failure tells whether the posts or the
            // pages lacked the request with pageToken.
            assertTrue(list, server.requests().stream().anyMatch(hit -> hit.path.equals("/blogger/v3/blogs/20001/" + list)
                    && hit.query.contains("pageToken=")));
        }
    }
}
