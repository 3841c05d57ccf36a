/*
 * Runs MainActivity through the shared app driver with a signed-in returning user and checks which
 * parts of the screen follow the user's role and the selected tab. A reader gets only the posts
 * tab, and only live posts are requested; for the default user the filter action belongs to the
 * posts tab and the FAB is hidden on comments. Editor results are turned into local broadcasts
 * that refresh the matching list.
 */
package com.ixrinix.android.ui.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Menu;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixrinix.android.AppDriver;
import com.ixrinix.android.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The main screen's rules: the tabs of a reader, the filter and the FAB per tab, the editor's results. */
public class MainActivityTest extends AppDriver {

    @Test
    public void aReaderHasOnlyThePostsTabWithTheLivePosts() {
        returningUser("READER");
        MainActivity main = start(MainActivity.class);
        // Waiting for a post title makes sure the first list request was made before the request
        // log is read.
        await(() -> shows("First tomatoes"));
        Menu tabs = main.bottomNavigation.getMenu();
        assertEquals(List.of(true, false, false, false), List.of(tabs.findItem(R.id.nav_posts).isEnabled(),
                tabs.findItem(R.id.nav_pages).isEnabled(), tabs.findItem(R.id.nav_comments).isEnabled(),
                tabs.findItem(R.id.nav_stats).isEnabled()));
        assertFalse(shows("Pumpkin plans")); // a draft
        // The hidden draft must come from the query: a posts request asks for status=live and says
        // nothing of drafts.
        assertTrue(server.requests().stream().anyMatch(hit -> hit.path.equals("/blogger/v3/blogs/20001/posts")
                && hit.query.contains("status=live") && !hit.query.contains("draft")));
    }

    @Test
    public void theFilterIsThePostsTabsTheFabLeavesWithTheCommentsAndTheProfileHintShowsOnce() {
        returningUser();
        MainActivity main = start(MainActivity.class);
        // the signed-in user's profile arrived: the one-time hint on the profile action was shown
        await(() -> main.preferences.getPreferences().getBoolean(main.preferences.settingsHintShownKey, false));
        assertTrue(main.toolbar.getMenu().findItem(R.id.action_filter).isVisible());
        tapText("Pages");
        assertFalse(main.toolbar.getMenu().findItem(R.id.action_filter).isVisible());
        tapText("Comments");
        assertEquals(View.GONE, main.floatingActionButton.getVisibility());
    }

    @Test
    public void theEditorsResultRefreshesTheListOfItsType() {
        returningUser();
        MainActivity main = start(MainActivity.class);
        // Collects actions in arrival order, so the assertion also checks the order of the two
        // refreshes.
        List<String> broadcasts = new ArrayList<>();
        IntentFilter filter = new IntentFilter("com.ixrinix.android.push.post_updated");
        filter.addAction("com.ixrinix.android.push.page_updated");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, filter);

        // A new post and an edited page each lead to a refresh of the list of their own type,
        // chosen by the ITEM_TYPE extra.
        main.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("isNew", true).putExtra("ITEM_TYPE", "POST"));
        main.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("isNew", false).putExtra("ITEM_TYPE", "PAGE"));
        // A cancelled result with no data must send nothing; a third broadcast would make the list
        // longer.
        main.onActivityResult(2, Activity.RESULT_CANCELED, null);
        // LocalBroadcastManager delivers through the main looper, so pending work has to run
        // before the list is compared.
        settle();
        assertEquals(List.of("com.ixrinix.android.push.post_updated", "com.ixrinix.android.push.page_updated"), broadcasts);
    }
}
