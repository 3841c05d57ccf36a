package com.ixrinix.android.comments.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import unnamed.ButterKnifeUtils;
import unnamed.ViewIds;

public class CommentHolder_ViewBinding implements Unbinder {

    public CommentHolder target;

    /**
     * Fills the holder's view fields from the row layout. The holder's constructor uses two of
     * these fields right after binding.
     */
    @UiThread
    public CommentHolder_ViewBinding(CommentHolder target, View source) {
        this.target = target;

        target.mCardView = ButterKnifeUtils.findRequiredViewAsType(source, ViewIds.comments_card_view, "field 'mCardView'", CardView.class);
        target.mUserAvatar = ButterKnifeUtils.findRequiredViewAsType(source, ViewIds.comment_user_avatar, "field 'mUserAvatar'", ImageView.class);
        target.mAuthor_name = ButterKnifeUtils.findRequiredViewAsType(source, ViewIds.comment_author_name, "field 'mAuthor_name'", TextView.class);
        target.mCommentUpdated = ButterKnifeUtils.findRequiredViewAsType(source, ViewIds.comment_updated, "field 'mCommentUpdated'", TextView.class);
        target.mCommentContent = ButterKnifeUtils.findRequiredViewAsType(source, ViewIds.comment_content, "field 'mCommentContent'", TextView.class);
        target.mCommentRelated = ButterKnifeUtils.findRequiredViewAsType(source, ViewIds.comment_related_name, "field 'mCommentRelated'", TextView.class);
        target.mViewCommentChildReplies = ButterKnifeUtils.findRequiredViewAsType(source, ViewIds.comment_action_viewChildReplies, "field 'mViewCommentChildReplies'", Button.class);
        target.mReplyToComment = ButterKnifeUtils.findRequiredViewAsType(source, ViewIds.comment_action_reply, "field 'mReplyToComment'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CommentHolder target = this.target;
        // Unbinding works once. target is cleared first, so a second call throws instead of
        // nulling the fields again.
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
