package com.ixrinix.android.blogger.v3.models;

import com.google.gson.annotations.SerializedName;

/**
 * Information about a post specific to a user.
 */
public final class PostUserInfo {
    /** The kind of this entity. */
    public String kind;

    /** The Post resource. */
    public Post post;

    /** Information about the post specific to the user. */
    @SerializedName("post_user_info")
    public PostPerUserInfo postUserInfo;

    public String getKind() {
        return kind;
    }

    public Post getPost() {
        return post;
    }

    public PostPerUserInfo getPostUserInfo() {
        return postUserInfo;
    }

    public PostUserInfo setKind(String kind) {
        this.kind = kind;
        return this;
    }

    public PostUserInfo setPost(Post post) {
        this.post = post;
        return this;
    }

    public PostUserInfo setPostUserInfo(PostPerUserInfo postUserInfo) {
        this.postUserInfo = postUserInfo;
        return this;
    }
}
