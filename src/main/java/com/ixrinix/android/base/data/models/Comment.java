package com.ixrinix.android.base.data.models;

import java.util.Date;

/**
 * A comment as the app keeps it on the device (table comments, see unnamed.CommentDaoImpl):
 * the server's ids, the comment it replies to (null for a top-level comment), its status, author,
 * HTML content and dates. postTitle is read from the posts table beside it, "" when that post is
 * not stored.
 */
public class Comment {
    private final String commentId;
    private final String blogId;
    private final String postId;
    private final String parentId;
    private final String status;
    private final String authorName;
    private final String authorAvatarUrl;
    private final String content;
    private final Date published;
    private final Date updated;
    private final String postTitle;

    public Comment(String commentId, String blogId, String postId, String parentId, String status,
                   String authorName, String authorAvatarUrl, String content, Date published, Date updated,
                   String postTitle) {
        this.commentId = commentId;
        this.blogId = blogId;
        this.postId = postId;
        this.parentId = parentId;
        this.status = status;
        this.authorName = authorName;
        this.authorAvatarUrl = authorAvatarUrl;
        this.content = content;
        this.published = published;
        this.updated = updated;
        this.postTitle = postTitle;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getBlogId() {
        return blogId;
    }

    public String getPostId() {
        return postId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getStatus() {
        return status;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorAvatarUrl() {
        return authorAvatarUrl;
    }

    public String getContent() {
        return content;
    }

    public Date getPublished() {
        return published;
    }

    public Date getUpdated() {
        return updated;
    }

    public String getPostTitle() {
        return postTitle;
    }
}
