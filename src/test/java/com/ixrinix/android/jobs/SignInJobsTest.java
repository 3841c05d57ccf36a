package com.ixrinix.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.ixrinix.android.AppDriver;
import com.ixrinix.android.R;
import com.ixrinix.android.blogs.ui.SelectBlogActivity;
import com.ixrinix.android.login.ui.LoginActivity;
import com.ixrinix.stubserver.AccountPicker;

import androidx.work.WorkInfo;
import androidx.work.WorkQuery;

import com.ixrinix.android.ui.mainscreen.MainActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AdsConfigProvider;

/** From the launcher: start, sign in, pick a blog. */
public class SignInJobsTest extends AppDriver {

    @Test
    public void aNewUserStartsOnTheLoginScreenOnceBillingIsKnown() {
        LoginActivity login = (LoginActivity) launch();
        assertEquals(List.of("SplashActivity", "LoginActivity"), opened);
        assertEquals(View.VISIBLE, login.mSignInButton.getVisibility());
        assertTrue(shows("Sign in to manage your Blogger blogs"));
        assertFalse(((AdsConfigProvider) app).isAdFree()); // the store answered: nothing bought
        assertEquals(List.of(), server.requests()); // nobody to ask the server about yet
    }

    @Test
    public void signingInWithGoogleListsTheAccountsBlogsAndOneIsPicked() {
        LoginActivity login = (LoginActivity) launch();
        // the user backs out of Google's account picker first: the button stays, with a message
        login.mSignInButton.getChildAt(0).performClick();
        settle();
        answer(lastOutside(9001), Activity.RESULT_CANCELED, null);
        assertTrue(shows(login.getString(R.string.login_error_unable_to_login)));
        assertEquals(View.VISIBLE, login.mSignInButton.getVisibility());

        login.mSignInButton.getChildAt(0).performClick();
        settle();
        answer(lastOutside(9001), Activity.RESULT_OK, AccountPicker.answer());
        await(() -> top() instanceof SelectBlogActivity && shows("Bread Notes"));
        assertTrue(shows("Garden Diary"));
        assertEquals("ada.writer@example.com", settings.getPreferences().getString(settings.accountEmailKey, null));
        // the first call had no token: refused, a token fetched, the call made again with it
        assertEquals(List.of("401 /blogger/v3/users/self/blogs", "200 /oauth2/v4/token", "200 /blogger/v3/users/self/blogs"),
                server.requests().stream().map(hit -> hit.status + " " + hit.path).toList());
        assertEquals("Bearer " + settings.getAccessToken(), server.requests().get(2).authorization);

        tapText("Bread Notes"); // Ada writes there as an author: her role and the blog's photo album are kept
        top(MainActivity.class);
        assertEquals(List.of("20002", "AUTHOR", "10001", "30002"), List.of(settings.getBlogId(), settings.getRole(),
                settings.getUserId(), settings.getPreferences().getString(settings.albumIdKey, null)));
        assertNotEquals(-1, settings.getPreferences().getInt(settings.selectedBlogKey, -1)); // the next start goes straight on
    }

    private ShadowActivity.IntentForResult lastOutside(int requestCode) {
        ShadowActivity.IntentForResult request = outside.get(outside.size() - 1);
        assertEquals(requestCode, request.requestCode);
        return request;
    }

    @Test
    public void aReturningUserPicksABlogAndGetsItsPosts() throws Exception {
        returningUser();
        launch();
        assertEquals(List.of("SplashActivity", "LoginActivity", "SelectBlogActivity"), opened);
        // the splash screen queued the blog list's refresh, which filled the blogs table in the background
        List<WorkInfo> refresh = work(WorkQuery.Builder.fromTags(List.of("UPDATE_BLOG_LIST")).build());
        assertEquals(WorkInfo.State.SUCCEEDED, refresh.get(0).getState());
        assertEquals(2, (int) database(db -> db.blogDao().getAllBlogs().size()));
        assertTrue(shows("Bread Notes"));

        server.stop(); // the connection drops as the user taps: the list stays, with the error
        tapText("Bread Notes");
        assertTrue(shows(app.getString(R.string.select_blog_error_unable_to_fetch_blogs)));
        server = restartServer();

        tapText("Garden Diary");
        MainActivity main = top(MainActivity.class);
        await(() -> shows("First tomatoes"));
        assertEquals("20001", settings.getBlogId());
        assertEquals("ADMIN", settings.getRole());
        assertEquals(List.of("SplashActivity", "LoginActivity", "SelectBlogActivity", "MainActivity"), opened);
        assertEquals(main, top()); // the blog selection is gone (a new task)
    }
}
