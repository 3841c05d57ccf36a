/*
 * Gives MainActivity its floating button, toolbar and app bar from the layout; ButterKnife.bind in
 * the activity's onCreate creates this binding, which writes the fields directly.
 */
package com.ixrinix.android.ui.mainscreen;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.ixrinix.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.Utils;

/**
 * Fills the views MainActivity needs from its layout. unbind() clears them again.
 */
public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type in the layout, and fails with the quoted
    // field name if there is none.
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floatingActionButton, "field 'floatingActionButton'", FloatingActionButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'mAppbarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, which marks the binding as used.
    this.target = null;

    target.floatingActionButton = null;
    target.toolbar = null;
    target.mAppbarLayout = null;
  }
}
