package com.ixrinix.android.comments.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrinix.android.AppDriver;
import com.ixrinix.android.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** "View replies" on a comment of the list opens the replies screen: the comment on top, its replies below. */
public class ListCommentsActivityTest extends AppDriver {
    @Before
    public void signedIn() {
        returningUser();
    }

    /** Waits until the list holds this many rows. */
    private RecyclerView rows(AppCompatActivity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.comment_list);
        await(() -> list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
        return list;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void viewRepliesShowsTheCommentAndItsReplies() {
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        main.setContentView(R.layout.comments_activity_list_comments);
        main.getSupportFragmentManager().beginTransaction().add(R.id.comments_container, new CommentsListFragment())
                .commitNow();
        View first = rows(main, 3).getChildAt(0);
        assertEquals("Ben Reader", text(first, R.id.comment_author_name));
        first.findViewById(R.id.comment_action_viewChildReplies).performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ListCommentsActivity.class.getName(), intent.getComponent().getClassName());
        ListCommentsActivity replies = Robolectric.buildActivity(ListCommentsActivity.class, intent).setup().get();
        View reply = rows(replies, 1).getChildAt(0);
        assertEquals("Cherry tomatoes.", text(reply, R.id.comment_content));
        assertEquals(View.GONE, reply.findViewById(R.id.comment_action_reply).getVisibility());
        View parent = replies.findViewById(R.id.comments_card_view);
        await(() -> parent.getVisibility() == View.VISIBLE); // the comment itself comes by its own request
        assertEquals("Which variety?", text(parent, R.id.comment_content));
        assertEquals("Ben Reader", replies.getSupportActionBar().getSubtitle().toString());
    }
}
