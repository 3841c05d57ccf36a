/*
 * Assigns and releases the view fields of a PageHolder. The constructor looks up each view by id
 * in the row view, and unbind sets the fields back to null. ButterKnife.bind in PageHolder creates
 * this object, so every field is set before PageHolder's constructor touches a button.
 */
package com.ixrinix.android.pages.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixrinix.android.R;
import butterknife.internal.Utils;

public final class PageHolder_ViewBinding implements Unbinder {
    public PageHolder target;

    @UiThread
    public PageHolder_ViewBinding(PageHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has a different
        // type, so a row layout without any of these ids cannot produce a holder.
        target.mPageTitle = Utils.findRequiredViewAsType(source, R.id.page_item_title, "field 'mPageTitle'", TextView.class);
        target.mPageExerpt = Utils.findRequiredViewAsType(source, R.id.page_item_exerpt, "field 'mPageExerpt'", TextView.class);
        target.mPageItemUpdated = Utils.findRequiredViewAsType(source, R.id.page_item_date, "field 'mPageItemUpdated'", TextView.class);
        target.mPagePicture = Utils.findRequiredViewAsType(source, R.id.page_item_picture, "field 'mPagePicture'", ImageView.class);
        target.mButtonEdit = Utils.findRequiredViewAsType(source, R.id.button_edit, "field 'mButtonEdit'", Button.class);
        target.mButtonDelete = Utils.findRequiredViewAsType(source, R.id.button_delete, "field 'mButtonDelete'", Button.class);
        target.mButtonShare = Utils.findRequiredViewAsType(source, R.id.button_share, "field 'mButtonShare'", Button.class);
        target.mPostItemState = Utils.findRequiredViewAsType(source, R.id.page_item_state, "field 'mPostItemState'", TextView.class);
    }

    @Override
    public void unbind() {
        PageHolder target = this.target;
        // Clearing the target first makes unbind one-shot: a second call throws instead of nulling
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPageTitle = null;
        target.mPageExerpt = null;
        target.mPageItemUpdated = null;
        target.mPagePicture = null;
        target.mButtonEdit = null;
        target.mButtonDelete = null;
        target.mButtonShare = null;
        target.mPostItemState = null;
    }
}
