/*
 * Assigns AccountActivity's toolbar, app bar, profile picture and two text views from the source
 * view, and nulls them again in unbind. Each lookup fails with an error that names the field if
 * the id is missing or the view has another type. unbind clears the stored target first, so it can
 * run only once per binding.
 */
package com.ixrinix.android.ui.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.ixrinix.android.R;
import com.google.android.material.appbar.AppBarLayout;

import butterknife.internal.Utils;

public class AccountActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null means the bindings are cleared.
   */
  public AccountActivity target;

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mUserProfilePicture = Utils.findRequiredViewAsType(source, R.id.user_profile_picture, "field 'mUserProfilePicture'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mUserEmail = Utils.findRequiredViewAsType(source, R.id.user_email, "field 'mUserEmail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountActivity target = this.target;
    // Guards against a second unbind, which would otherwise find no target to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mAppbarLayout = null;
    target.mUserProfilePicture = null;
    target.mUserName = null;
    target.mUserEmail = null;
  }
}
