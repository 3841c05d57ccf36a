/*
 * Shows one page as a list row. The constructor binds the row's views and sets the button icons
 * once. bindPage then fills in the title, status badge, date, excerpt and picture visibility for a
 * given Page, and sends taps back to the PageActionListener. The holder keeps the role it was
 * built with, and bindPage reads it on every bind to decide whether to hide editing and deleting.
 * The constructor must bind before it touches any button, because the view fields stay null until
 * ButterKnife assigns them.
 */
package com.ixrinix.android.pages.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
import com.ixrinix.android.base.data.models.Page;

import unnamed.PageActionListener;
import unnamed.AppUtils;

public final class PageHolder extends RecyclerView.ViewHolder {
    /**
     * Role given at construction; bindPage treats null and empty the same, as having no role.
     */
    public String userRole;
    public TextView mPageTitle;
    public TextView mPageExerpt;
    public TextView mPageItemUpdated;
    public ImageView mPagePicture;
    public Button mButtonEdit;
    public Button mButtonDelete;
    public Button mButtonShare;
    public TextView mPostItemState;

    public PageHolder(View view, String userRole) {
        super(view);
        this.userRole = userRole;

        // Assigns every view field from the row layout; the icon calls below would hit null fields
        // without it.
        ButterKnife.bind(this, view);

        Context context = view.getContext();
        Drawable deleteDrawable = AppCompatResources.getDrawable(context, R.drawable.delete);
        mButtonDelete.setCompoundDrawablesWithIntrinsicBounds(deleteDrawable, null, null, null);

        Drawable editDrawable = AppCompatResources.getDrawable(context, R.drawable.edit);
        // Clears any tint on the edit icon so it draws in its own colours; the delete icon keeps
        // the tint it was loaded with.
        DrawableCompat.setTintList(editDrawable, null);
        mButtonEdit.setCompoundDrawablesWithIntrinsicBounds(editDrawable, null, null, null);

        Drawable shareDrawable = AppCompatResources.getDrawable(context, R.drawable.share);
        DrawableCompat.setTintList(shareDrawable, null);
        mButtonShare.setCompoundDrawablesWithIntrinsicBounds(shareDrawable, null, null, null);
    }

    public ImageView getPagePicture() {
        return mPagePicture;
    }

    /**
     * Runs for each page bound into this row; every listener is set again here, so a recycled row
     * acts on its current page, not the one it showed before.
     */
    public void bindPage(final Page page, Context context, PageActionListener listener) {
        mPageTitle.setText(page.getTitle());

        mPageTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPageClicked(page);
            }
        });

        // A tap anywhere on the row does the same as a tap on the title.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPageClicked(page);
            }
        });

        // Status "DRAFT" gives an amber badge and "LIVE" a green one; any other non-null status
        // leaves the badge text and colour from the previous bind.
        if ("DRAFT".equals(page.getStatus())) {
            mPostItemState.setText(itemView.getContext().getString(R.string.common_state_draft));
            mPostItemState.setBackgroundColor(ContextCompat.getColor(context, R.color.amber_500));
        }

        if ("LIVE".equals(page.getStatus())) {
            mPostItemState.setText(itemView.getContext().getString(R.string.common_state_live));
            mPostItemState.setBackgroundColor(ContextCompat.getColor(context, R.color.green_500));
        }

        String status = page.getStatus();
        // The badge shows for any non-null status and is removed from layout for null.
        mPostItemState.setVisibility(status != null ? View.VISIBLE : View.GONE);
        if (page.getUpdated() != null) {
            mPageItemUpdated.setText(AppUtils.formatDate(page.getUpdated()));
        } else {
            // Clears a date left over from an earlier page when this page has none.
            mPageItemUpdated.setText(null);
        }

        // Only admins (or users without a role) may edit or delete pages
        if (!"ADMIN".equals(userRole) && !TextUtils.isEmpty(userRole)) {
            // For example, role "EDITOR" hides both buttons, while "ADMIN", null or "" leaves
            // their visibility as it was.
            mButtonDelete.setVisibility(View.GONE);
            mButtonEdit.setVisibility(View.GONE);
        }

        mButtonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.confirmDelete(page);
            }
        });

        mButtonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.editPage(page);
            }
        });

        mButtonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.sharePage(page);
            }
        });

        // The picture view takes space only when the page asks for an image.
        mPagePicture.setVisibility(page.isShowImage() ? View.VISIBLE : View.GONE);
        mPageExerpt.setText(page.getExcerpt());
    }
}
