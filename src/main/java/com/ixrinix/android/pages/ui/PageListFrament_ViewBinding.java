/*
 * Assigns and releases the four view fields of PageListFrament. The constructor finds each view by
 * id in the inflated layout, and unbind sets the fields back to null. ButterKnife.bind in
 * onCreateView creates this object and returns it as the fragment's unbinder.
 */
package com.ixrinix.android.pages.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.ixrinix.android.R;
import butterknife.internal.Utils;

public class PageListFrament_ViewBinding implements Unbinder {
    public PageListFrament target;

    @UiThread
    public PageListFrament_ViewBinding(PageListFrament target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent or the view has a different
        // type.
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.page_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mDataLoadingLayout = Utils.findRequiredViewAsType(source, R.id.data_loading_layout, "field 'mDataLoadingLayout'", LinearLayout.class);
        target.mNoDataLoadingLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'mNoDataLoadingLayout'", LinearLayout.class);
    }

    /**
     * Subclasses that override this must call it; a second call throws because the target is
     * already cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        PageListFrament target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefresh = null;
        target.mRecyclerView = null;
        target.mDataLoadingLayout = null;
        target.mNoDataLoadingLayout = null;
    }
}
