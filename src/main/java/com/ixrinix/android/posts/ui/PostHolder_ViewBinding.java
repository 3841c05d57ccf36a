package com.ixrinix.android.posts.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import unnamed.ButterKnifeUtils;
import unnamed.IdRes;

/**
 * Copies views from the row layout into PostHolder's public fields, one id per field.
 */
public final class PostHolder_ViewBinding implements Unbinder {
  public PostHolder target;

  @UiThread
  public PostHolder_ViewBinding(PostHolder target, View source) {
    this.target = target;

    target.mPostTitle = ButterKnifeUtils.findRequiredViewAsType(source, IdRes.post_item_title, "field 'mPostTitle'", TextView.class);
    target.mPostExcerpt = ButterKnifeUtils.findRequiredViewAsType(source, IdRes.post_item_exerpt, "field 'mPostExcerpt'", TextView.class);
    target.mPostPicture = ButterKnifeUtils.findRequiredViewAsType(source, IdRes.post_item_picture, "field 'mPostPicture'", ImageView.class);
    target.mButtonEdit = ButterKnifeUtils.findRequiredViewAsType(source, IdRes.button_action_edit, "field 'mButtonEdit'", Button.class);
    target.mButtonDelete = ButterKnifeUtils.findRequiredViewAsType(source, IdRes.button_action_delete, "field 'mButtonDelete'", Button.class);
    target.mButtonShare = ButterKnifeUtils.findRequiredViewAsType(source, IdRes.button_action_share, "field 'mButtonShare'", Button.class);
    target.mPostItemState = ButterKnifeUtils.findRequiredViewAsType(source, IdRes.post_item_state, "field 'mPostItemState'", TextView.class);
    target.mPostItemDate = ButterKnifeUtils.findRequiredViewAsType(source, IdRes.post_item_date, "field 'mPostItemDate'", TextView.class);
  }

  /**
   * The target is cleared before the fields, so a second unbind throws instead of running again.
   * Nulling the fields stops the holder from keeping the views alive.
   */
  @Override
  public void unbind() {
    PostHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
