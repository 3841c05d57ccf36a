/*
 * Binds a ListCommentsActivity's toolbar and app bar layout by id and clears them on unbind,
 * throwing if either view is absent or of the wrong type, or if unbind is called twice.
 */
package com.ixrinix.android.comments.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;

import butterknife.internal.Utils;
import com.ixrinix.android.R;

public class ListCommentsActivity_ViewBinding implements Unbinder {

    public ListCommentsActivity target;

    @UiThread
    public ListCommentsActivity_ViewBinding(ListCommentsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
        target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'mAppbarLayout'", AppBarLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ListCommentsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only these two fields are bound, so only these two are cleared.
        target.toolbar = null;
        target.mAppbarLayout = null;
    }
}
