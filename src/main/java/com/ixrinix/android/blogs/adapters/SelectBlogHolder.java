/*
 * Displays one blog as a list row. The constructor fills the view fields from the row layout
 * through ButterKnife. bind copies a Blog's name, description, update time, address and role into
 * those fields. Tapping the card reports the blog id through the given callback, and tapping the
 * address opens its URI with an ACTION_VIEW intent.
 */
package com.ixrinix.android.blogs.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixrinix.android.base.data.models.Blog;

import unnamed.StringCallback;

public class SelectBlogHolder extends RecyclerView.ViewHolder {
    public CardView mBlogCard;
    public TextView mBlogName;
    public TextView mBlogDescription;
    public TextView mBlogUpdateDate;
    public TextView mBlogAddress;
    public TextView mBlogRole;

    public SelectBlogHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    /**
     * Each call replaces both click listeners, so a reused holder never reports the previous blog.
     * A missing update time sets null text, which clears the old value.
     */
    public void bind(final Blog blog, final StringCallback callback) {
        mBlogCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onResult(blog.getBlogId());
            }
        });

        mBlogName.setText(blog.getName());
        mBlogDescription.setText(blog.getDescription());
        mBlogUpdateDate.setText(blog.getUpdated() != null ? blog.getUpdated().toString() : null);
        mBlogAddress.setText(blog.getUrl());
        mBlogAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(blog.getUrl()));
                v.getContext().startActivity(browserIntent);
            }
        });

        mBlogRole.setText(blog.getRole());
    }
}
