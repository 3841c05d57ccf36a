/*
 * Assigns the dialog's four radio buttons from its layout and clears them on unbind, the binding
 * ButterKnife uses for PostsFilterDialog.
 */
package com.ixrinix.android.posts.ui;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.ixrinix.android.R;

public class PostsFilterDialog_ViewBinding implements Unbinder {
  public PostsFilterDialog target;

  @UiThread
  public PostsFilterDialog_ViewBinding(PostsFilterDialog target, View source) {
    this.target = target;

    // Each lookup throws if an id is missing or is not a RadioButton, and names the field in the
    // error.
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.radio_state_all, "field 'rbAll'", RadioButton.class);
    target.rbLive = Utils.findRequiredViewAsType(source, R.id.radio_state_live, "field 'rbLive'", RadioButton.class);
    target.rbDraft = Utils.findRequiredViewAsType(source, R.id.radio_state_draft, "field 'rbDraft'", RadioButton.class);
    target.rbScheduled = Utils.findRequiredViewAsType(source, R.id.radio_state_scheduled, "field 'rbScheduled'", RadioButton.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PostsFilterDialog target = this.target;
    // target is cleared first, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the dialog's references to its buttons.
    target.rbAll = null;
    target.rbLive = null;
    target.rbDraft = null;
    target.rbScheduled = null;
  }
}
