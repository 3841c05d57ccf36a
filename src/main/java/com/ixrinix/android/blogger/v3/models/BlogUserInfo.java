package com.ixrinix.android.blogger.v3.models;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * A blog together with the user's information for it.
 */
public final class BlogUserInfo {
    /** The Blog resource. */
    public Blog blog;

    /** The user's information for this blog. */
    @SerializedName("blog_user_info")
    @Expose
    public BlogPerUserInfo blogUserInfo;

    /** The kind of this entity. */
    public String kind;

    public Blog getBlog() {
        return blog;
    }

    /**
     * The field is annotated with the key "blog_user_info", which differs from the field name.
     * Renaming the field leaves that key unchanged.
     */
    public BlogPerUserInfo getBlogUserInfo() {
        return blogUserInfo;
    }

    public String getKind() {
        return kind;
    }

    public BlogUserInfo setBlog(Blog blog) {
        this.blog = blog;
        return this;
    }

    public BlogUserInfo setBlogUserInfo(BlogPerUserInfo blogUserInfo) {
        this.blogUserInfo = blogUserInfo;
        return this;
    }

    public BlogUserInfo setKind(String kind) {
        this.kind = kind;
        return this;
    }
}
