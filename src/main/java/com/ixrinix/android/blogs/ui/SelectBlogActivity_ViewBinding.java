/*
 * Fills and clears the view fields of a SelectBlogActivity. The constructor finds the list, the
 * loading and empty layouts, the refresh layout, the toolbar and both buttons by id within the
 * given root. It stores each on the activity, cast to its widget type. unbind sets them all back
 * to null. A binding can be cleared only once, because unbind nulls its target before the fields
 * and throws if the target is already gone.
 */
package com.ixrinix.android.blogs.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.ixrinix.android.R;

public class SelectBlogActivity_ViewBinding implements Unbinder {
  public SelectBlogActivity target;

  @UiThread
  public SelectBlogActivity_ViewBinding(SelectBlogActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws at once, naming the field; onCreate relies on
    // every one of these fields being non-null after binding.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.blog_list_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'mEmptyDataLayout'", LinearLayout.class);
    target.mDataLoadingLayout = Utils.findRequiredViewAsType(source, R.id.data_loading_layout, "field 'mDataLoadingLayout'", LinearLayout.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.select_blog_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCreateBlog = Utils.findRequiredViewAsType(source, R.id.btnCreateBloggerBlog, "field 'mCreateBlog'", Button.class);
    target.mViewSelectAccount = Utils.findRequiredViewAsType(source, R.id.btnViewSelectAccount, "field 'mViewSelectAccount'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectBlogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyDataLayout = null;
    target.mDataLoadingLayout = null;
    target.mSwipeRefresh = null;
    target.mToolbar = null;
    target.mCreateBlog = null;
    target.mViewSelectAccount = null;
  }
}
