/*
 * Assigns StatisticsFragment's view fields from the views in its inflated layout and clears them
 * again. The constructor finds each id under the source view and casts it to the field's type. A
 * missing view or a view of another type fails with an error that names the field. unbind clears
 * the stored target first, so it can run only once per binding and a second call throws
 * IllegalStateException.
 */
package com.ixrinix.android.statistics.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.ixrinix.android.R;

public class StatisticsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  public StatisticsFragment target;

  @UiThread
  public StatisticsFragment_ViewBinding(StatisticsFragment target, View source) {
    this.target = target;

    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.mViewCountWeek = Utils.findRequiredViewAsType(source, R.id.views_last_week, "field 'mViewCountWeek'", TextView.class);
    target.mViewCountMonth = Utils.findRequiredViewAsType(source, R.id.views_last_month, "field 'mViewCountMonth'", TextView.class);
    target.mViewCountAllTime = Utils.findRequiredViewAsType(source, R.id.views_all_time, "field 'mViewCountAllTime'", TextView.class);
    target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.stats_grid, "field 'mGridLayout'", RelativeLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.data_loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    // Found without a type cast, so any View fits this field.
    target.mEmptyDataLayout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'mEmptyDataLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.mViewCountWeek = null;
    target.mViewCountMonth = null;
    target.mViewCountAllTime = null;
    target.mGridLayout = null;
    target.mLoadingLayout = null;
    target.mEmptyDataLayout = null;
  }
}
