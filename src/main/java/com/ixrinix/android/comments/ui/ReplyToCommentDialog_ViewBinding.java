/*
 * Connects ReplyToCommentDialog's view fields to the views in its inflated layout and clears them
 * again later. The constructor looks up each of the eight ids in source and assigns the view to
 * the matching public field. findRequiredViewAsType throws if an id is missing or the view has
 * another type, and the error names the field. unbind sets the same eight fields to null and drops
 * the target, so a second call throws.
 */
package com.ixrinix.android.comments.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.ixrinix.android.R;

public class ReplyToCommentDialog_ViewBinding implements Unbinder {
  public ReplyToCommentDialog target;

  @UiThread
  public ReplyToCommentDialog_ViewBinding(ReplyToCommentDialog target, View source) {
    this.target = target;

    // The quoted field names are used only in error messages; the view itself is written straight
    // into the public field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.comment_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.comment_user_avatar, "field 'mUserAvatar'", ImageView.class);
    target.mAuthor_name = Utils.findRequiredViewAsType(source, R.id.comment_author_name, "field 'mAuthor_name'", TextView.class);
    target.mPost_name = Utils.findRequiredViewAsType(source, R.id.comment_post_name, "field 'mPost_name'", TextView.class);
    target.mCommentUpdated = Utils.findRequiredViewAsType(source, R.id.comment_updated_date, "field 'mCommentUpdated'", TextView.class);
    target.mCommentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'mCommentContent'", TextView.class);
    target.mReplyText = Utils.findRequiredViewAsType(source, R.id.comment_reply_text, "field 'mReplyText'", AppCompatEditText.class);
    target.mReplyButton = Utils.findRequiredViewAsType(source, R.id.comment_action_reply, "field 'mReplyButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyToCommentDialog target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mUserAvatar = null;
    target.mAuthor_name = null;
    target.mPost_name = null;
    target.mCommentUpdated = null;
    target.mCommentContent = null;
    target.mReplyText = null;
    target.mReplyButton = null;
  }
}
