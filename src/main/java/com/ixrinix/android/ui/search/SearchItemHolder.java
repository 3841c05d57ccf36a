/*
 * Row holder for one search result. The constructor binds seven views and sets the action button
 * icons once. bindPost fills them from a ListItem whose type is "post" and routes row, edit,
 * delete and share clicks to a PostListView, which SearchActivity implements.
 */
package com.ixrinix.android.ui.search;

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
import java.util.Objects;

import unnamed.LabelsAdapter;
import unnamed.ListItem;
import unnamed.PostListView;

public final class SearchItemHolder extends RecyclerView.ViewHolder {

    public TextView mPostTitle;

    public TextView mPostExcerpt;

    public ImageView mPostPicture;

    public Button mButtonEdit;

    public Button mButtonDelete;

    public Button mButtonShare;

    public TextView mPostItemState;

    /**
     * Starts empty, and each bindPost replaces its labels with the post's view labels.
     */
    public LabelsAdapter labelsAdapter;

    public SearchItemHolder(View view) {
        super(view);
        // Binding must happen first, because the buttons used below are null until then.
        ButterKnife.bind(this, view);

        Context context = view.getContext();

        labelsAdapter = new LabelsAdapter(new ArrayList<>());

        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.delete);
        // The delete icon keeps its drawable's own tint, whereas edit and share have their tint
        // list cleared.
        mButtonDelete.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        Drawable drawableEdit = AppCompatResources.getDrawable(context, R.drawable.edit);
        DrawableCompat.setTintList(drawableEdit, null);
        mButtonEdit.setCompoundDrawablesWithIntrinsicBounds(drawableEdit, null, null, null);

        Drawable drawableShare = AppCompatResources.getDrawable(context, R.drawable.share);
        DrawableCompat.setTintList(drawableShare, null);
        mButtonShare.setCompoundDrawablesWithIntrinsicBounds(drawableShare, null, null, null);
    }

    public void bindPost(ListItem listItem, final Context context, final PostListView listener) {

        // Items of any other type return at once and leave the holder showing whatever it showed
        // before.
        if (!Objects.equals(listItem.type, "post")) {
            return;
        }

        // A "post" item must carry a Post in data, or this cast throws ClassCastException.
        final Post post = (Post) listItem.data;

        mPostTitle.setText(post.getTitle());

        // Listeners are replaced on every bind, so a recycled row calls back with the post it now
        // shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPostClicked(post);
            }
        });

        // Status picks the label text and colour: LIVE is green, DRAFT amber and SCHEDULED light
        // blue. Any other non-null status keeps the earlier text and colour but stays visible, and
        // only null hides the label.
        if ("LIVE".equals(post.getStatus())) {
            mPostItemState.setText(itemView.getContext().getString(R.string.common_state_live));
            mPostItemState.setBackgroundColor(ContextCompat.getColor(context, R.color.green_500));
        }
        if ("DRAFT".equals(post.getStatus())) {
            mPostItemState.setText(itemView.getContext().getString(R.string.common_state_draft));
            mPostItemState.setBackgroundColor(ContextCompat.getColor(context, R.color.amber_500));
        }
        if ("SCHEDULED".equals(post.getStatus())) {
            mPostItemState.setText(itemView.getContext().getString(R.string.common_state_scheduled));
            mPostItemState.setBackgroundColor(ContextCompat.getColor(context, R.color.ligh_blue_500));
        }
        mPostItemState.setVisibility(post.getStatus() == null ? View.GONE : View.VISIBLE);

        // Delete and edit follow the post's permission flags, while share is never hidden here.
        mButtonDelete.setVisibility(post.isAllowDelete() ? View.VISIBLE : View.GONE);
        mButtonEdit.setVisibility(post.isAllowEdit() ? View.VISIBLE : View.GONE);

        mButtonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.confirmDelete(post);
            }
        });

        mButtonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.editPost(post);
            }
        });

        mButtonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.sharePost(post);
            }
        });

        // Only visibility is set here; no image is loaded, and getPostPicture exposes the view to
        // callers.
        mPostPicture.setVisibility(post.isShowImage() ? View.VISIBLE : View.GONE);

        mPostExcerpt.setText(post.getExcerpt());

        labelsAdapter.setLabels(post.getViewLabels());
    }

    public ImageView getPostPicture() {
        return mPostPicture;
    }
}
