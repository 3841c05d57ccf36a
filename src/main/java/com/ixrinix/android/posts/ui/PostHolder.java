/*
 * Holds the views of one row in the post list and fills them from a Post. The constructor binds
 * the view fields through ButterKnife and sets the action button icons once. bind is then called
 * for each post the row shows, and a recycled holder still carries the previous post's state, so
 * each field bind touches is set again on every call. Clicks on the row, the title and the buttons
 * go to the PostActionListener with the bound post.
 */
package com.ixrinix.android.posts.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixrinix.android.R;
import com.ixrinix.android.base.data.models.Post;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.LabelsAdapter;
import unnamed.PostActionListener;
import unnamed.StringRes;

public final class PostHolder extends RecyclerView.ViewHolder {

    public TextView mPostTitle;
    public TextView mPostExcerpt;
    public ImageView mPostPicture;
    public Button mButtonEdit;
    public Button mButtonDelete;
    public Button mButtonShare;
    public TextView mPostItemState;
    public TextView mPostItemDate;


    /**
     * Starts with an empty label list and has its labels replaced on each bind.
     */
    public LabelsAdapter viewLabelAdapter;

    public ImageView getPostPicture() {
        return mPostPicture;
    }

    public PostHolder(View itemView) {
        super(itemView);
        // Fills the view fields through PostHolder_ViewBinding; the icon setup below reads the
        // buttons, so it must come after this call.
        ButterKnife.bind(this, itemView);

        Context context = itemView.getContext();

        viewLabelAdapter = new LabelsAdapter(new ArrayList<>());

        /* Setting buttons icons */
        Drawable iconDiscard = AppCompatResources.getDrawable(context, R.drawable.delete);
        mButtonDelete.setCompoundDrawablesWithIntrinsicBounds(iconDiscard, null, null, null);

        Drawable iconTint = AppCompatResources.getDrawable(context, R.drawable.edit);
        // A null tint list clears any tint on the edit and share icons; the delete icon is left as
        // loaded.
        DrawableCompat.setTintList(iconTint, null);
        mButtonEdit.setCompoundDrawablesWithIntrinsicBounds(iconTint, null, null, null);

        Drawable iconShare = AppCompatResources.getDrawable(context, R.drawable.share);
        DrawableCompat.setTintList(iconShare, null);
        mButtonShare.setCompoundDrawablesWithIntrinsicBounds(iconShare, null, null, null);
    }

    public void bind(Post post, Context context, PostActionListener listener) {
        mPostTitle.setText(post.getTitle());

        // Both the title and the whole row open the post; the lambdas capture this bind's post,
        // replacing the listeners left from the previous post.
        mPostTitle.setOnClickListener(v -> listener.openPost(post));
        itemView.setOnClickListener(v -> listener.openPost(post));

        if("LIVE".equals(post.getStatus())){
            mPostItemState.setText(itemView.getContext().getString(StringRes.common_state_live));
            mPostItemState.setBackgroundColor(ContextCompat.getColor(context, R.color.green_500));
        }

        if("DRAFT".equals(post.getStatus())){
            mPostItemState.setText(itemView.getContext().getString(StringRes.common_state_draft));
            mPostItemState.setBackgroundColor(ContextCompat.getColor(context, R.color.amber_500));
        }

        if("SCHEDULED".equals(post.getStatus())) {
            mPostItemState.setText(itemView.getContext().getString(StringRes.common_state_scheduled));
            mPostItemState.setBackgroundColor(ContextCompat.getColor(context, R.color.ligh_blue_500));
        }

        // Holders are recycled, so the state label is shown again for posts with a status
        mPostItemState.setVisibility(post.getStatus() == null ? View.GONE : View.VISIBLE);

        // Cleared first so a post with no published date doesn't show the date of the post this
        // holder showed before.
        mPostItemDate.setText(null);
        if (post.getPublished() != null) {
            String postDate = AppUtils.formatDate(post.getPublished());
            mPostItemDate.setText(postDate);
        }

        // Delete and edit appear only when the post allows them; the share button's visibility is
        // not changed here.
        mButtonDelete.setVisibility(post.isAllowDelete() ? View.VISIBLE : View.GONE);
        mButtonEdit.setVisibility(post.isAllowEdit() ? View.VISIBLE : View.GONE);

        mButtonDelete.setOnClickListener((View v) -> { listener.deletePost(post); });
        mButtonEdit.setOnClickListener((View v) -> { listener.editPost(post); });
        mButtonShare.setOnClickListener((View v) -> { listener.sharePost(post); });

        mPostPicture.setVisibility(post.isShowImage() ? View.VISIBLE : View.GONE);

        mPostExcerpt.setText(post.getExcerpt());

        viewLabelAdapter.setLabels(post.getViewLabels());
    }
}
