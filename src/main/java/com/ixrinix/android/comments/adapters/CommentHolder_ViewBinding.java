/*
 * Wires a CommentHolder to its row layout: the constructor finds each required view by id and
 * stores it in the matching holder field, and unbind drops those references again. A view that is
 * missing or of the wrong type makes the lookup throw, with the quoted field name in the message.
 */
package com.ixrinix.android.comments.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.ixrinix.android.R;

public class CommentHolder_ViewBinding implements Unbinder {

    public CommentHolder target;

    @UiThread
    public CommentHolder_ViewBinding(CommentHolder target, View source) {
        this.target = target;

        // Each lookup checks the view's type as well as its presence, so a layout that swaps a
        // Button for another widget fails here rather than later in bindComment.
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.comments_card_view, "field 'mCardView'", CardView.class);
        target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.comment_user_avatar, "field 'mUserAvatar'", ImageView.class);
        target.mAuthor_name = Utils.findRequiredViewAsType(source, R.id.comment_author_name, "field 'mAuthor_name'", TextView.class);
        target.mCommentUpdated = Utils.findRequiredViewAsType(source, R.id.comment_updated, "field 'mCommentUpdated'", TextView.class);
        target.mCommentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'mCommentContent'", TextView.class);
        target.mCommentRelated = Utils.findRequiredViewAsType(source, R.id.comment_related_name, "field 'mCommentRelated'", TextView.class);
        target.mViewCommentChildReplies = Utils.findRequiredViewAsType(source, R.id.comment_action_viewChildReplies, "field 'mViewCommentChildReplies'", Button.class);
        target.mReplyToComment = Utils.findRequiredViewAsType(source, R.id.comment_action_reply, "field 'mReplyToComment'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CommentHolder target = this.target;
        // target is cleared before the fields, so a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCardView = null;
        target.mUserAvatar = null;
        target.mAuthor_name = null;
        target.mCommentUpdated = null;
        target.mCommentContent = null;
        target.mCommentRelated = null;
        target.mViewCommentChildReplies = null;
        target.mReplyToComment = null;
    }
}
