/*
 * Opens the comments tab, then uses the reply dialog's menu on two comments: one is marked as spam
 * and the other deleted. Each outcome is checked in the server's store, by blog, post and comment
 * id, and in the device database through CommentDaoImpl.
 */
package com.ixrinix.android.comments.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixrinix.android.AppDriver;
import com.ixrinix.android.R;
import com.ixrinix.android.ui.mainscreen.MainActivity;

import org.junit.Test;

import unnamed.CommentDaoImpl;

/** The reply dialog's menu marks a comment as spam and deletes one, on the server and on the device. */
public class ReplyToCommentDialogTest extends AppDriver {

    @Test
    public void theMenuMarksAsSpamAndDeletes() throws Exception {
        returningUser();
        start(MainActivity.class);
        tapText("Comments");
        await(() -> shows("Which variety?") && shows("Buy now"));

        tapText("Reply", "Which variety?");
        pickMenu(R.id.comment_action_mark_as_spam);
        // The server change arrives asynchronously, so the test waits for it before reading the
        // device's copy.
        await(() -> "SPAM".equals(server.store().comment("20001", "40001", "60001").getStatus()));
        assertEquals("SPAM", database(db -> new CommentDaoImpl(db).findByCommentId("60001").getStatus()));

        tapText("Reply", "Buy now");
        pickMenu(R.id.comment_action_delete);
        // Deletion must also drop the comment from the list on screen.
        await(() -> server.store().comment("20001", "40002", "60004") == null && !shows("Buy now"));
        assertNull(database(db -> new CommentDaoImpl(db).findByCommentId("60004")));
    }
}
