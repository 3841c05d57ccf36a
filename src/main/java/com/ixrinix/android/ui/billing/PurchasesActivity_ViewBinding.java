/*
 * Assigns PurchasesActivity's loading view, error text, toolbar and purchase button from the
 * source view, and nulls them again in unbind. A lookup fails with an error naming the field when
 * an id is missing or a view has the wrong type. The loading view is taken as a plain View,
 * without a cast. A second unbind throws IllegalStateException because the first one clears
 * target.
 */
package com.ixrinix.android.ui.billing;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.ixrinix.android.R;

import butterknife.internal.Utils;

public class PurchasesActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null means the bindings are cleared.
   */
  public PurchasesActivity target;

  @UiThread
  public PurchasesActivity_ViewBinding(PurchasesActivity target, View source) {
    this.target = target;

    target.mLoadingView = Utils.findRequiredView(source, R.id.screen_wait, "field 'mLoadingView'");
    target.mErrorTextView = Utils.findRequiredViewAsType(source, R.id.error_textview, "field 'mErrorTextView'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.main_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPurchasePremium = Utils.findRequiredViewAsType(source, R.id.purchase_premium_button, "field 'mPurchasePremium'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingView = null;
    target.mErrorTextView = null;
    target.mToolbar = null;
    target.mPurchasePremium = null;
  }
}
