package com.ixrinix.android.blogger.v3.models;

import java.util.List;

/**
 * A list of blogs.
 */
public final class BlogList {
    /** List of blog per-user information. */
    public List<BlogUserInfo> blogUserInfos;

    /** The list of blogs. */
    public List<Blog> items;

    /** The kind of this entity. */
    public String kind;

    /**
     * blogUserInfos and items are separate lists. Nothing here ties an entry of one to the entry
     * at the same index in the other.
     */
    public List<BlogUserInfo> getBlogUserInfos() {
        return blogUserInfos;
    }

    /**
     * Returns null, not an empty list, when items was never set.
     */
    public List<Blog> getItems() {
        return items;
    }

    public String getKind() {
        return kind;
    }

    public BlogList setBlogUserInfos(List<BlogUserInfo> blogUserInfos) {
        this.blogUserInfos = blogUserInfos;
        return this;
    }

    public BlogList setItems(List<Blog> items) {
        this.items = items;
        return this;
    }

    public BlogList setKind(String kind) {
        this.kind = kind;
        return this;
    }
}
