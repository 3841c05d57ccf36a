package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ixrinix.android.AppDriver;
import com.ixrinix.stubserver.BloggerServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The comments tab asks for live comments, and an admin also for emptied, pending and spam ones. */
public class CommentsViewModelTest extends AppDriver {

    /** The top-level comments the tab shows for the role, as "id:replies" (newest first). */
    private List<String> tabFor(String role) {
        returningUser(role);
        AppComponentImpl c = (AppComponentImpl) ((IxriNixApplication) app).getAppComponent();
        CommentDao dao = new CommentDaoImpl(c.database());
        CommentsViewModel viewModel = new CommentsViewModel(c.ioScheduler(), c.uiScheduler(), c.appSettings(),
                new CommentsUseCase(c.commentsService(),
                        (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE), dao, new CommentMapper()),
                new CommentUseCase(c.commentsService(), dao));
        // Null post and parent ids select top-level comments across the whole blog, which is why
        // the request is expected at the blog-wide comments path.
        viewModel.setPostId(null);
        viewModel.setParentCommentId(null);
        await(() -> viewModel.getItems().getValue() != null);
        List<String> ids = new ArrayList<>();
        for (CommentView comment : viewModel.getItems().getValue()) {
            // Joining id and reply count lets one list comparison check order and replies
            // together; for example, 60001:1 is a comment with one reply.
            ids.add(comment.id + ":" + comment.replyCount);
        }
        return ids;
    }

    private BloggerServer.Hit lastRequest() {
        // The newest hit is last, so this must be read right after tabFor, before any other
        // request reaches the server.
        return server.requests().get(server.requests().size() - 1);
    }

    @Test
    public void anAdminSeesPendingAndSpamCommentsTooOtherRolesLiveOnes() {
        assertEquals(List.of("60001:1", "60004:0", "60003:0"), tabFor("ADMIN"));
        assertEquals("/blogger/v3/blogs/20001/comments", lastRequest().path);
        assertTrue(lastRequest().query.contains("status=live&status=emptied&status=pending&status=spam"));

        assertEquals(List.of("60001:1"), tabFor("AUTHOR"));
        assertTrue(lastRequest().query.contains("status=live"));
        assertFalse(lastRequest().query.contains("status=pending"));
    }
}
