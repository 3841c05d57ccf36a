/*
 * Binds one comment to a recycled list row. The constructor finds the views, sets the button icons
 * and caches the reply-count format and screen density. bindComment then sets text, avatar size
 * and visibility for a top-level comment or a reply. It sets both branches of every visibility and
 * size on each call, so nothing from the row's previous comment carries over. Taps go to the
 * CommentActionListener with the bound comment.
 */
package com.ixrinix.android.comments.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixrinix.android.R;

import org.jsoup.Jsoup;
import org.jsoup.safety.Safelist;

import unnamed.AppUtils;
import unnamed.CommentActionListener;
import unnamed.CommentView;
import unnamed.StringResources4;

public class CommentHolder extends RecyclerView.ViewHolder {
    public CardView mCardView;

    public TextView mCommentContent;

    public TextView mCommentUpdated;

    public ImageView mUserAvatar;

    public TextView mAuthor_name;

    public Button mViewCommentChildReplies;

    public Button mReplyToComment;

    public TextView mCommentRelated;

    public final String replyCountFormat;

    public final float density;

    public CommentHolder(final View itemView) {
        super(itemView);

        // This must run before the icon calls below, because it fills the button fields they use.
        ButterKnife.bind(this, itemView);

        Context context = itemView.getContext();

        // The format is read once per holder; bindComment passes the reply count into it with
        // String.format.
        replyCountFormat = itemView.getContext().getString(StringResources4.comments_reply_count);


        Drawable replyIcon = AppCompatResources.getDrawable(context, R.drawable.comment_action_reply);
        this.mReplyToComment.setCompoundDrawablesWithIntrinsicBounds(replyIcon, null, null, null);

        Drawable commentIcon = AppCompatResources.getDrawable(context, R.drawable.comment);
        this.mViewCommentChildReplies.setCompoundDrawablesWithIntrinsicBounds(commentIcon, null, null, null);

        // This is pixels per dp, used to size the avatar: at a density of 2.0, 30 dp becomes 60 px
        // and 38 dp becomes 76 px.
        density = itemView.getContext().getResources().getDisplayMetrics().density;
    }

    public void bindComment(final CommentView comment, final CommentActionListener listener) {
        // Replies are shown without actions and with a smaller avatar
        if(comment.parentId != null) {
            this.mReplyToComment.setVisibility(View.GONE);
            this.mViewCommentChildReplies.setVisibility(View.GONE);
            this.mCommentRelated.setVisibility(View.GONE);
            this.mUserAvatar.getLayoutParams().width = (int) (30 * density);
            this.mUserAvatar.getLayoutParams().height = (int) (30 * density);
        } else {
            this.mReplyToComment.setVisibility(View.VISIBLE);
            this.mViewCommentChildReplies.setVisibility(View.VISIBLE);
            this.mCommentRelated.setVisibility(View.VISIBLE);
            this.mUserAvatar.getLayoutParams().width = (int) (38 * density);
            this.mUserAvatar.getLayoutParams().height = (int) (38 * density);
        }

        if (comment.showFullContent) {
            // Jsoup first cuts the HTML down to a basic tag set, then HtmlCompat renders it and
            // the result is flattened to trimmed plain text.
            this.mCommentContent.setText(HtmlCompat.fromHtml(Jsoup.clean(comment.content, Safelist.basic()), HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_DIV).toString().trim());
        } else {
            String commentContent = HtmlCompat.fromHtml(Jsoup.clean(comment.content, Safelist.basic()), HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_DIV).toString().trim();
            // The preview keeps at most 100 characters: 150 characters become the first 100 plus
            // "...", exactly 100 also get "...", and 40 characters are shown whole.
            int textSize = commentContent.length();
            int trimSize = 100;
            this.mCommentContent.setText(
                    textSize >= trimSize
                            ? commentContent.substring(0, trimSize) + "..."
                            : commentContent.substring(0, textSize)
            );
        }

        this.mCommentUpdated.setText(AppUtils.formatDateTime(comment.updated));
        this.mCommentRelated.setText(comment.relatedTitle);
        this.mAuthor_name.setText(comment.authorName);
        // replyCount is a String; it fills the format's placeholder and is compared to "0" below.
        this.mViewCommentChildReplies.setText(String.format(this.replyCountFormat, comment.replyCount));
        // This runs after the parentId branch, so it keeps replies GONE as set earlier.
        this.mViewCommentChildReplies.setVisibility(comment.parentId != null || comment.replyCount.equals("0") ? View.GONE : View.VISIBLE);
        // Both listeners are set on every bind, so a recycled row reports the comment it shows
        // now.
        this.mViewCommentChildReplies.setOnClickListener(view -> listener.onViewReplies(comment));
        this.mReplyToComment.setOnClickListener(view -> listener.onReply(comment));
    }

    public ImageView getUserAvatar()
    {
        return mUserAvatar;
    }
}
