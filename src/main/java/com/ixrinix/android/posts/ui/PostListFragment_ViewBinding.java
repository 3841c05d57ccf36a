/*
 * Assigns PostListFragment's swipe layout, list and two state layouts from its view and clears
 * them on unbind, the binding ButterKnife uses for that fragment.
 */
package com.ixrinix.android.posts.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.ixrinix.android.R;

public class PostListFragment_ViewBinding implements Unbinder {
  public PostListFragment target;

  @UiThread
  public PostListFragment_ViewBinding(PostListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or names a view of another
    // type.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.post_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mDataLoadingLayout = Utils.findRequiredViewAsType(source, R.id.data_loading_layout, "field 'mDataLoadingLayout'", LinearLayout.class);
    target.mNoDataLoadingLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'mNoDataLoadingLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PostListFragment target = this.target;
    // A second unbind throws because target is cleared on the first; PostListFragment calls unbind
    // once per destroyed view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
    target.mDataLoadingLayout = null;
    target.mNoDataLoadingLayout = null;
  }
}
