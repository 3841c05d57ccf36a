package com.ixrinix.android.blogger.v3.models;

import java.util.List;

/**
 * The list of Posts for this Blog.
 */
public final class PostList {
    /** Etag of the response. */
    public String etag;

    /** The list of Posts for this Blog. */
    public List<Post> items;

    /** The kind of this entity. */
    public String kind;

    /** Pagination token to fetch the next page, if one exists. */
    public String nextPageToken;

    public String getEtag() {
        return etag;
    }

    /**
     * Returns the stored list itself, or null when unset.
     */
    public List<Post> getItems() {
        return items;
    }

    public String getKind() {
        return kind;
    }

    /**
     * Null when unset. Like PageList, this class carries no previous-page token.
     */
    public String getNextPageToken() {
        return nextPageToken;
    }

    public PostList setEtag(String etag) {
        this.etag = etag;
        return this;
    }

    public PostList setItems(List<Post> items) {
        this.items = items;
        return this;
    }

    public PostList setKind(String kind) {
        this.kind = kind;
        return this;
    }

    public PostList setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
        return this;
    }
}
