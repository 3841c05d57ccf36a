package com.ixrinix.android.comments.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.ixrinix.android.R;
import com.ixrinix.android.base.data.models.Post;
import com.ixrinix.android.blogger.v3.models.Comment;
import com.ixrinix.android.comments.CommentsTestApp;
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
import org.robolectric.annotation.Config;

import unnamed.CommentDao;
import unnamed.CommentDaoImpl;
import unnamed.CommentMapper;
import unnamed.CommentView;
import unnamed.CommentsCallback;
import unnamed.CommentsUseCase;

/** The reply dialog sends a reply through the Atom feed, and approves, marks as spam and deletes through v3. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommentsTestApp.class)
public class ReplyToCommentDialogTest {
    public static class Target extends Fragment implements CommentsCallback {
        final List<String> results = new ArrayList<>();

        @Override
        public void onReplySuccess() {
            results.add("success");
        }

        @Override
        public void onReplyFailure() {
            results.add("failure");
        }
    }

    private BloggerServer server;
    private CommentsTestApp app;
    private AppCompatActivity activity;
    private Target target;
    private CommentDao dao;

    @Before
    public void setUp() throws Exception {
        server = BloggerServer.start(0);
        app = ApplicationProvider.getApplicationContext();
        app.signIn(server, "ADMIN");
        Post post = new Post();
        post.setPostId("40001");
        post.setBlogId("20001");
        post.setTitle("First tomatoes");
        Thread insert = new Thread(() -> app.component.database().getCommentDao().insertPost(post)); // not on the main thread
        insert.start();
        insert.join();
        // the comments list keeps the blog's comments on the device
        dao = new CommentDaoImpl(app.component.database());
        new CommentsUseCase(app.component.commentsService(),
                (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE), dao, new CommentMapper())
                .execute(new CommentsUseCase.Params("20001", null, null, Arrays.asList("live", "emptied", "pending", "spam"),
                        null, true)).blockingFirst();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        target = new Target();
        activity.getSupportFragmentManager().beginTransaction().add(target, "list").commitNow();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ReplyToCommentDialog open(String commentId) {
        ReplyToCommentDialog dialog = new ReplyToCommentDialog();
        dialog.setComment(new CommentMapper().toView(dao.findByCommentId(commentId), 0, true));
        dialog.setTargetFragment(target, 2);
        dialog.show(activity.getSupportFragmentManager(), "ReplyToCommentDialog");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private void awaitResults(int count) throws InterruptedException {
        for (int i = 0; i < 250 && target.results.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aReplyIsPostedToTheCommentsPostInReplyToIt() throws Exception {
        ReplyToCommentDialog dialog = open("60001");
        assertEquals("Reply to: First tomatoes", dialog.mToolbar.getTitle().toString());

        dialog.mReplyText.setText("Cherry, mostly");
        dialog.mReplyButton.performClick();
        awaitResults(1);

        assertEquals(List.of("success"), target.results);
        BloggerServer.Hit hit = server.requests().get(server.requests().size() - 1);
        assertEquals("POST /feeds/20001/40001/comments/default", hit.method + " " + hit.path);
        Comment reply = server.store().comments("20001", "40001").get(0);
        assertEquals("Cherry, mostly", reply.getContent());
        assertEquals("60001", reply.getInReplyTo().getId());
    }

    @Test
    public void theMenuApprovesMarksAsSpamAndDeletesOnTheServer() throws Exception {
        open("60003").mToolbar.getMenu().performIdentifierAction(R.id.comment_action_approve, 0);
        awaitResults(1);
        assertEquals("LIVE", server.store().comment("20001", "40002", "60003").getStatus());

        open("60001").mToolbar.getMenu().performIdentifierAction(R.id.comment_action_mark_as_spam, 0);
        awaitResults(2);
        assertEquals("SPAM", server.store().comment("20001", "40001", "60001").getStatus());
        assertEquals("SPAM", dao.findByCommentId("60001").getStatus());

        open("60004").mToolbar.getMenu().performIdentifierAction(R.id.comment_action_delete, 0);
        awaitResults(3);
        assertNull(server.store().comment("20001", "40002", "60004"));
        assertNull(dao.findByCommentId("60004"));
        assertEquals(List.of("success", "success", "success"), target.results);
    }
}
