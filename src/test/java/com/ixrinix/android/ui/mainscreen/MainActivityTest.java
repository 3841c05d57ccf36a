package com.ixrinix.android.ui.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.ixrinix.android.R;
import com.ixrinix.android.editor.ui.EditorActivity;
import com.ixrinix.android.pages.ui.PageListFrament;
import com.ixrinix.android.posts.ui.PostListFragment;
import com.ixrinix.android.ui.account.AccountActivity;
import com.ixrinix.android.ui.search.SearchActivity;
import com.ixrinix.stubserver.BloggerServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The main screen: the tabs a role may use, the FAB per tab, the toolbar's actions, the editor's results. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainTestApp.class)
public class MainActivityTest {
    private BloggerServer server;
    private MainTestApp app;
    private ActivityController<MainActivity> controller;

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

    private MainActivity open(String role) throws Exception {
        app.signIn(server, role);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        PostListFragment posts = (PostListFragment) activity.getSupportFragmentManager().findFragmentByTag("postList");
        MainTestApp.await(() -> activity.profileMenuItem != null && posts.postAdapter.getItemCount() > 0);
        return activity;
    }

    private static boolean[] tabsEnabled(MainActivity activity) {
        Menu tabs = activity.bottomNavigation.getMenu();
        return new boolean[] {tabs.findItem(R.id.nav_posts).isEnabled(), tabs.findItem(R.id.nav_pages).isEnabled(),
                tabs.findItem(R.id.nav_comments).isEnabled(), tabs.findItem(R.id.nav_stats).isEnabled()};
    }

    @Test
    public void authorsAndReadersHaveOnlyThePostsTab() throws Exception {
        for (String role : new String[] {"AUTHOR", "READER"}) {
            MainActivity activity = open(role);
            assertTrue(Arrays.equals(new boolean[] {true, false, false, false}, tabsEnabled(activity)));
            controller.close();
        }
        MainActivity activity = open("ADMIN");
        assertTrue(Arrays.equals(new boolean[] {true, true, true, true}, tabsEnabled(activity)));
    }

    @Test
    public void theFabWritesWhatTheTabListsAndTheToolbarOpensSearchAndProfile() throws Exception {
        MainActivity activity = open("ADMIN");
        // the signed-in user's profile arrived: the one-time hint on the profile action is shown
        MainTestApp.await(() -> activity.preferences.getPreferences().getBoolean(activity.preferences.settingsHintShownKey, false));
        assertTrue(activity.preferences.getPreferences().getBoolean(activity.preferences.settingsHintShownKey, false));
        ShadowActivity shadow = shadowOf(activity);
        Menu toolbar = activity.toolbar.getMenu();
        assertTrue(toolbar.findItem(R.id.action_filter).isVisible());

        activity.floatingActionButton.performClick();
        ShadowActivity.IntentForResult editor = shadow.getNextStartedActivityForResult();
        assertEquals(EditorActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals("POST", editor.intent.getStringExtra("ITEM_TYPE"));

        activity.bottomNavigation.setSelectedItemId(R.id.nav_pages);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof PageListFrament);
        assertFalse(toolbar.findItem(R.id.action_filter).isVisible());
        activity.floatingActionButton.performClick();
        editor = shadow.getNextStartedActivityForResult();
        assertEquals("PAGE", editor.intent.getStringExtra("ITEM_TYPE"));
        assertEquals(2, editor.requestCode);

        activity.bottomNavigation.setSelectedItemId(R.id.nav_comments);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.floatingActionButton.getVisibility());

        toolbar.performIdentifierAction(R.id.action_search, 0);
        Intent search = shadow.getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEARCH, search.getAction());
        toolbar.performIdentifierAction(R.id.action_view_profile, 0);
        assertEquals(AccountActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theEditorsResultRefreshesTheListOfItsType() throws Exception {
        MainActivity activity = open("ADMIN");
        List<String> broadcasts = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        };
        IntentFilter filter = new IntentFilter("com.ixrinix.android.push.post_updated");
        filter.addAction("com.ixrinix.android.push.page_updated");
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);

        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("isNew", true).putExtra("ITEM_TYPE", "POST"));
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("isNew", false).putExtra("ITEM_TYPE", "PAGE"));
        activity.onActivityResult(2, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("com.ixrinix.android.push.post_updated", "com.ixrinix.android.push.page_updated"), broadcasts);
    }
}
