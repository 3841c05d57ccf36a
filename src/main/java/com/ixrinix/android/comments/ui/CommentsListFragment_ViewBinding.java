/*
 * Attaches a CommentsListFragment to its inflated layout. The constructor finds the swipe layout,
 * loading and no-data layouts, the parent comment card with its avatar and text views, and the
 * list, assigning each to the fragment. unbind sets them back to null. Every lookup is required,
 * so the layout must contain each id with the right view type or binding throws.
 */
package com.ixrinix.android.comments.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.ixrinix.android.R;

public class CommentsListFragment_ViewBinding implements Unbinder {

    public CommentsListFragment target;

    @UiThread
    public CommentsListFragment_ViewBinding(CommentsListFragment target, View source) {
        this.target = target;

        // onCreateView sets the refresh listener on this field right after binding, so it must
        // resolve here.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mDataLoadingLayout = Utils.findRequiredViewAsType(source, R.id.data_loading_layout, "field 'mDataLoadingLayout'", LinearLayout.class);
        target.mNoDataLoadingLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'mNoDataLoadingLayout'", LinearLayout.class);

        // These ids match the ones CommentHolder binds, so the parent header uses the comment
        // row's view ids.
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.comments_card_view, "field 'mCardView'", CardView.class);
        target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.comment_user_avatar, "field 'mUserAvatar'", ImageView.class);
        target.mAuthor_name = Utils.findRequiredViewAsType(source, R.id.comment_author_name, "field 'mAuthor_name'", TextView.class);
        target.mCommentUpdated = Utils.findRequiredViewAsType(source, R.id.comment_updated, "field 'mCommentUpdated'", TextView.class);
        target.mCommentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'mCommentContent'", TextView.class);
        target.mCommentRelated = Utils.findRequiredViewAsType(source, R.id.comment_related_name, "field 'mCommentRelated'", TextView.class);

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CommentsListFragment target = this.target;
        // Clearing target first makes any second unbind call throw instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mDataLoadingLayout = null;
        target.mNoDataLoadingLayout = null;

        target.mCardView = null;
        target.mUserAvatar = null;
        target.mAuthor_name = null;
        target.mCommentUpdated = null;
        target.mCommentContent = null;
        target.mCommentRelated = null;

        target.mRecyclerView = null;
    }
}
