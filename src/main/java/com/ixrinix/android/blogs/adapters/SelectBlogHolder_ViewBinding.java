/*
 * Fills and later clears the view fields of a SelectBlogHolder. The constructor finds each row
 * view by id inside the given root and stores it on the holder, cast to its widget type. unbind
 * drops those references again. It may run only once per binding, because it nulls the stored
 * target before clearing the fields and throws if the target is already gone.
 */
package com.ixrinix.android.blogs.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.ixrinix.android.R;

public class SelectBlogHolder_ViewBinding implements Unbinder {
  public SelectBlogHolder target;

  @UiThread
  public SelectBlogHolder_ViewBinding(SelectBlogHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent from the row or the view has
    // another type, so the layout and the field types must stay in step.
    target.mBlogCard = Utils.findRequiredViewAsType(source, R.id.select_blog_item_card, "field 'mBlogCard'", CardView.class);
    target.mBlogName = Utils.findRequiredViewAsType(source, R.id.select_blog_item_name, "field 'mBlogName'", TextView.class);
    target.mBlogDescription = Utils.findRequiredViewAsType(source, R.id.select_blog_item_description, "field 'mBlogDescription'", TextView.class);
    target.mBlogUpdateDate = Utils.findRequiredViewAsType(source, R.id.select_blog_item_update_date, "field 'mBlogUpdateDate'", TextView.class);
    target.mBlogAddress = Utils.findRequiredViewAsType(source, R.id.select_blog_item_address, "field 'mBlogAddress'", TextView.class);
    target.mBlogRole = Utils.findRequiredViewAsType(source, R.id.blog_role, "field 'mBlogRole'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectBlogHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBlogCard = null;
    target.mBlogName = null;
    target.mBlogDescription = null;
    target.mBlogUpdateDate = null;
    target.mBlogAddress = null;
    target.mBlogRole = null;
  }
}
