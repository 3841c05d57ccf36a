package com.ixrinix.android.blogger.v3.models;

import java.util.List;

/**
 * The List of Pages for a Blog.
 */
public final class PageList {
    /** Etag of the response. */
    public String etag;

    /** The list of Pages for a Blog. */
    public List<Page> items;

    /** The kind of this entity. */
    public String kind;

    /** Pagination token to fetch the next page, if one exists. */
    public String nextPageToken;

    public String getEtag() {
        return etag;
    }

    /**
     * Returns the stored list, not a copy, or null when unset.
     */
    public List<Page> getItems() {
        return items;
    }

    public String getKind() {
        return kind;
    }

    /**
     * Null when no token was set. Unlike CommentList, this class has no previous-page token.
     */
    public String getNextPageToken() {
        return nextPageToken;
    }

    public PageList setEtag(String etag) {
        this.etag = etag;
        return this;
    }

    public PageList setItems(List<Page> items) {
        this.items = items;
        return this;
    }

    public PageList setKind(String kind) {
        this.kind = kind;
        return this;
    }

    public PageList setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
        return this;
    }
}
