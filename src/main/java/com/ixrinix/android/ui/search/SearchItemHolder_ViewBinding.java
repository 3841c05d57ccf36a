/*
 * Looks up SearchItemHolder's seven row views by id in the item view and assigns them to its
 * fields. unbind nulls both the fields and its own reference to the holder.
 */
package com.ixrinix.android.ui.search;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixrinix.android.R;

import butterknife.internal.Utils;

public final class SearchItemHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    public SearchItemHolder target;

    @UiThread
    public SearchItemHolder_ViewBinding(SearchItemHolder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field if the id is missing or the
        // view is of another type, so the row layout must contain all seven views.
        target.mPostTitle = Utils.findRequiredViewAsType(source, R.id.post_item_title, "field 'mPostTitle'", TextView.class);
        target.mPostExcerpt = Utils.findRequiredViewAsType(source, R.id.post_item_exerpt, "field 'mPostExcerpt'", TextView.class);
        target.mPostPicture = Utils.findRequiredViewAsType(source, R.id.post_item_picture, "field 'mPostPicture'", ImageView.class);
        target.mButtonEdit = Utils.findRequiredViewAsType(source, R.id.button_action_edit, "field 'mButtonEdit'", Button.class);
        target.mButtonDelete = Utils.findRequiredViewAsType(source, R.id.button_action_delete, "field 'mButtonDelete'", Button.class);
        target.mButtonShare = Utils.findRequiredViewAsType(source, R.id.button_action_share, "field 'mButtonShare'", Button.class);
        target.mPostItemState = Utils.findRequiredViewAsType(source, R.id.post_item_state, "field 'mPostItemState'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchItemHolder target = this.target;
        // A second unbind throws, since target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the row's views.
        target.mPostTitle = null;
        target.mPostExcerpt = null;
        target.mPostPicture = null;
        target.mButtonEdit = null;
        target.mButtonDelete = null;
        target.mButtonShare = null;
        target.mPostItemState = null;
    }
}
