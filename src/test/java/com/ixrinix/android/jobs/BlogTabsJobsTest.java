package com.ixrinix.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.widget.TextView;

import com.ixrinix.android.AppDriver;
import com.ixrinix.android.R;
import com.ixrinix.android.blogger.v3.models.Page;
import com.ixrinix.android.comments.ui.ListCommentsActivity;
import com.ixrinix.android.ui.mainscreen.MainActivity;

import org.junit.Test;

/** From the launcher: an admin's pages, comments and statistics tabs. */
public class BlogTabsJobsTest extends AppDriver {

    @Test
    public void anAdminRefreshesOpensAndDeletesPages() throws Exception {
        openBlog("Garden Diary");
        tapText("Pages");
        await(() -> shows("Planting calendar"));
        assertTrue(shows("About"));

        // written on the web meanwhile: a pull to refresh brings it
        server.store().insertPage("20001", "10001", new Page().setTitle("Tools").setContent("<p>Spade</p>"), false,
                server.baseUrl());
        pullDown(R.id.swipeRefresh);
        await(() -> shows("Tools"));

        tapText("About"); // a live page opens on the blog
        assertEquals(Uri.parse(server.baseUrl() + "/blog/20001/pages/50001.html"), outside.get(outside.size() - 1).intent.getData());

        tapText("Delete", "Planting calendar");
        tapText("Delete");
        await(() -> !shows("Planting calendar"));
        assertNull(server.store().page("20001", "50002"));
        assertTrue(database(db -> db.pageDao().findByBlogId("20001")).stream().noneMatch(p -> "50002".equals(p.getPageId())));

        tapText("Comments");
        await(() -> shows("Which variety?"));
        MainActivity main = (MainActivity) back(); // back to the pages tab, the comments gone
        assertEquals(R.id.nav_pages, main.bottomNavigation.getSelectedItemId());
        await(() -> shows("About") && !shows("Which variety?") && !shows("Winter pruning"));
        back(); // and back to the posts tab
        assertFalse(main.isFinishing());
        assertEquals(R.id.nav_posts, main.bottomNavigation.getSelectedItemId());
        await(() -> shows("Winter pruning") && !shows("About"));
    }

    @Test
    public void anAdminReadsRepliesRepliesAndApprovesComments() {
        openBlog("Garden Diary");
        tapText("Comments");
        await(() -> shows("Which variety?"));
        assertTrue(shows("Do worms help?")); // waiting for approval: admins see it too

        tapText("View replies (1)", "Which variety?");
        ListCommentsActivity replies = top(ListCommentsActivity.class);
        await(() -> shows("Cherry tomatoes.") && shows("Which variety?")); // the comment itself comes by its own request
        assertEquals("Ben Reader", replies.getSupportActionBar().getSubtitle().toString());
        assertFalse(shows("Reply")); // a reply is not replied to
        back();

        tapText("Reply", "Do worms help?");
        assertTrue(shows("Reply to: Compost in spring"));
        type(R.id.comment_reply_text, "Yes, they do.");
        server.stop(); // the connection drops: the reply fails, the dialog closes
        tap(R.id.comment_action_reply);
        assertFalse(shows("Yes, they do."));
        server = restartServer();
        tapText("Reply", "Do worms help?");
        type(R.id.comment_reply_text, "Yes, they do.");
        tap(R.id.comment_action_reply);
        await(() -> server.store().comments("20001", "40002").stream().anyMatch(c -> "Yes, they do.".equals(c.getContent())
                && "60003".equals(c.getInReplyTo().getId())));

        tapText("Reply", "Do worms help?");
        rotate(); // the reply box stays open on its comment, and closes when done
        assertTrue(shows("Reply to: Compost in spring"));
        pickMenu(R.id.comment_action_approve);
        await(() -> "LIVE".equals(server.store().comment("20001", "40002", "60003").getStatus())
                && !shows("Reply to: Compost in spring"));
    }

    @Test
    public void anAdminSeesThePageViewsOfTheWeekMonthAndAllTime() throws Exception {
        openBlog("Garden Diary");
        tapText("Statistics");
        await(() -> shows("42")); // seeded views 1, 5, 20 and 200 days ago
        assertEquals("42/100/1000", views());

        server.stop(); // no connection: a pull to refresh shows that there is nothing to show
        pullDown(R.id.swiperefresh);
        await(() -> shows(app.getString(R.string.statistics_no_data_available_statistics)));
        server = restartServer();
        server.store().addView("20001"); // someone read the blog
        pullDown(R.id.swiperefresh);
        await(() -> shows("43"));
        assertEquals("43/101/1001", views());
    }

    private String views() {
        return String.join("/", text(R.id.views_last_week), text(R.id.views_last_month), text(R.id.views_all_time));
    }

    private String text(int id) {
        return ((TextView) top().findViewById(id)).getText().toString();
    }
}
