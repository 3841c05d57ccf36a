package com.ixrinix.android.comments.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixrinix.android.AppDriver;
import com.ixrinix.android.R;
import com.ixrinix.android.base.data.models.Post;
import com.ixrinix.android.blogger.v3.models.Comment;
import com.ixrinix.stubserver.BloggerServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.AppComponentImpl;

import unnamed.CommentDao;
import unnamed.CommentDaoImpl;
import unnamed.CommentMapper;
import unnamed.CommentView;
import unnamed.CommentsCallback;
import unnamed.CommentsUseCase;
import unnamed.IxriNixApplication;

/** The reply dialog sends a reply through the Atom feed, and approves, marks as spam and deletes through v3. */
public class ReplyToCommentDialogTest extends AppDriver {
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

    private AppCompatActivity activity;
    private Target target;
    private CommentDao dao;

    @Before
    public void setUp() throws Exception {
        returningUser();
        AppComponentImpl component = (AppComponentImpl) ((IxriNixApplication) app).getAppComponent();
        Post post = new Post();
        post.setPostId("40001");
        post.setBlogId("20001");
        post.setTitle("First tomatoes");
        Thread insert = new Thread(() -> component.database().getCommentDao().insertPost(post)); // not on the main thread
        insert.start();
        insert.join();
        // the comments list keeps the blog's comments on the device
        dao = new CommentDaoImpl(component.database());
        new CommentsUseCase(component.commentsService(),
                (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE), dao, new CommentMapper())
                .execute(new CommentsUseCase.Params("20001", null, null, Arrays.asList("live", "emptied", "pending", "spam"),
                        null, true)).blockingFirst();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        target = new Target();
        activity.getSupportFragmentManager().beginTransaction().add(target, "list").commitNow();
    }

    private ReplyToCommentDialog open(String commentId) {
        ReplyToCommentDialog dialog = new ReplyToCommentDialog();
        dialog.setComment(new CommentMapper().toView(dao.findByCommentId(commentId), 0, true));
        dialog.setTargetFragment(target, 2);
        dialog.show(activity.getSupportFragmentManager(), "ReplyToCommentDialog");
        await(() -> dialog.mToolbar != null);
        return dialog;
    }

    private void awaitResults(int count) {
        await(() -> target.results.size() >= count);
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
