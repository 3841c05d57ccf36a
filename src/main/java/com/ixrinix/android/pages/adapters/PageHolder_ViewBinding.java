package com.ixrinix.android.pages.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import unnamed.IdResources;
import unnamed.ButterKnifeUtils;

/**
 * Looks up each PageHolder view by id. Every lookup is required, so a layout missing any of these
 * ids fails here with the quoted field name in the error.
 */
public final class PageHolder_ViewBinding implements Unbinder {
    public PageHolder target;

    @UiThread
    public PageHolder_ViewBinding(PageHolder target, View source) {
        this.target = target;

        target.mPageTitle = ButterKnifeUtils.findRequiredViewAsType(source, IdResources.page_item_title, "field 'mPageTitle'", TextView.class);
        target.mPageExerpt = ButterKnifeUtils.findRequiredViewAsType(source, IdResources.page_item_exerpt, "field 'mPageExerpt'", TextView.class);
        target.mPageItemUpdated = ButterKnifeUtils.findRequiredViewAsType(source, IdResources.page_item_date, "field 'mPageItemUpdated'", TextView.class);
        target.mPagePicture = ButterKnifeUtils.findRequiredViewAsType(source, IdResources.page_item_picture, "field 'mPagePicture'", ImageView.class);
        target.mButtonEdit = ButterKnifeUtils.findRequiredViewAsType(source, IdResources.button_edit, "field 'mButtonEdit'", Button.class);
        target.mButtonDelete = ButterKnifeUtils.findRequiredViewAsType(source, IdResources.button_delete, "field 'mButtonDelete'", Button.class);
        target.mButtonShare = ButterKnifeUtils.findRequiredViewAsType(source, IdResources.button_share, "field 'mButtonShare'", Button.class);
        target.mPostItemState = ButterKnifeUtils.findRequiredViewAsType(source, IdResources.page_item_state, "field 'mPostItemState'", TextView.class);
    }

    /**
     * Unbinding works once. Clearing target first makes a second call throw IllegalStateException,
     * and nulling the fields drops the holder's references to its views.
     */
    @Override
    public void unbind() {
        PageHolder target = this.target;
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
