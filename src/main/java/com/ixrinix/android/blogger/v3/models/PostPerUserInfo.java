package com.ixrinix.android.blogger.v3.models;

/**
 * Information about a post that is specific to a user.
 */
public final class PostPerUserInfo {
    /** ID of the Blog that the post resource belongs to. */
    public String blogId;

    /** True if the user has edit access to the post. */
    public Boolean hasEditAccess;

    /** The kind of this entity. */
    public String kind;

    /** The Post ID. */
    public String postId;

    /** ID of the user for whom the infos are specific to. */
    public String userId;

    /**
     * blogId and postId are plain Strings. Nothing checks them against any Post object.
     */
    public String getBlogId() {
        return blogId;
    }

    /**
     * Named getHasEditAccess, while BlogPerUserInfo uses isHasAdminAccess. The Boolean is null
     * when unset, so unboxing it in a condition throws NullPointerException.
     */
    public Boolean getHasEditAccess() {
        return hasEditAccess;
    }

    public String getKind() {
        return kind;
    }

    public String getPostId() {
        return postId;
    }

    public String getUserId() {
        return userId;
    }

    public PostPerUserInfo setBlogId(String blogId) {
        this.blogId = blogId;
        return this;
    }

    public PostPerUserInfo setHasEditAccess(Boolean hasEditAccess) {
        this.hasEditAccess = hasEditAccess;
        return this;
    }

    public PostPerUserInfo setKind(String kind) {
        this.kind = kind;
        return this;
    }

    public PostPerUserInfo setPostId(String postId) {
        this.postId = postId;
        return this;
    }

    public PostPerUserInfo setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
