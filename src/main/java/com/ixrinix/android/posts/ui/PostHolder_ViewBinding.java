/*
 * Assigns PostHolder's view fields from the row layout and clears them again on unbind, in the
 * form ButterKnife uses when bind is called on a PostHolder.
 */
package com.ixrinix.android.posts.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.ixrinix.android.R;

public final class PostHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  public PostHolder target;

  @UiThread
  public PostHolder_ViewBinding(PostHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view id is missing or the view is of another type; the
    // quoted field name goes into that error message.
    target.mPostTitle = Utils.findRequiredViewAsType(source, R.id.post_item_title, "field 'mPostTitle'", TextView.class);
    target.mPostExcerpt = Utils.findRequiredViewAsType(source, R.id.post_item_exerpt, "field 'mPostExcerpt'", TextView.class);
    target.mPostPicture = Utils.findRequiredViewAsType(source, R.id.post_item_picture, "field 'mPostPicture'", ImageView.class);
    target.mButtonEdit = Utils.findRequiredViewAsType(source, R.id.button_action_edit, "field 'mButtonEdit'", Button.class);
    target.mButtonDelete = Utils.findRequiredViewAsType(source, R.id.button_action_delete, "field 'mButtonDelete'", Button.class);
    target.mButtonShare = Utils.findRequiredViewAsType(source, R.id.button_action_share, "field 'mButtonShare'", Button.class);
    target.mPostItemState = Utils.findRequiredViewAsType(source, R.id.post_item_state, "field 'mPostItemState'", TextView.class);
    target.mPostItemDate = Utils.findRequiredViewAsType(source, R.id.post_item_date, "field 'mPostItemDate'", TextView.class);
  }

  @Override
  public void unbind() {
    PostHolder target = this.target;
    // Unbinding is allowed once: target is cleared first, so a second call throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to its views.
    target.mPostTitle = null;
    target.mPostExcerpt = null;
    target.mPostPicture = null;
    target.mButtonEdit = null;
    target.mButtonDelete = null;
    target.mButtonShare = null;
    target.mPostItemState = null;
    target.mPostItemDate = null;
  }
}
