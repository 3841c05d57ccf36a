/*
 * Binds SearchActivity's three view fields by id from the inflated layout and clears them again on
 * unbind.
 */
package com.ixrinix.android.ui.search;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ixrinix.android.R;

import butterknife.internal.Utils;

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, so a second unbind throws.
     */
    public SearchActivity target;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // absent or the view has another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_results_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.data_loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
        target.mEmptyDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'mEmptyDataLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mLoadingLayout = null;
        target.mEmptyDataLayout = null;
    }
}
