package com.ixrinix.android.blogger.v3.models;

import java.util.List;

/**
 * A list of comments.
 */
public final class CommentList {
    /** Etag of the response. */
    public String etag;

    /** The List of Comments for a Post. */
    public List<Comment> items;

    /** The kind of this entity. */
    public String kind;

    /** Pagination token to fetch the next page, if one exists. */
    public String nextPageToken;

    /** Pagination token to fetch the previous page, if one exists. */
    public String prevPageToken;

    public String getEtag() {
        return etag;
    }

    /**
     * Returns the stored list itself, or null when unset, so callers that iterate should check for
     * null first.
     */
    public List<Comment> getItems() {
        return items;
    }

    public String getKind() {
        return kind;
    }

    /**
     * Returned as stored and null when no token was set, which is the only end-of-pages signal
     * this class carries.
     */
    public String getNextPageToken() {
        return nextPageToken;
    }

    /**
     * Also null when unset. Both tokens are set independently, so either or both may be present.
     */
    public String getPrevPageToken() {
        return prevPageToken;
    }

    public CommentList setEtag(String etag) {
        this.etag = etag;
        return this;
    }

    public CommentList setItems(List<Comment> items) {
        this.items = items;
        return this;
    }

    public CommentList setKind(String kind) {
        this.kind = kind;
        return this;
    }

    public CommentList setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
        return this;
    }

    public CommentList setPrevPageToken(String prevPageToken) {
        this.prevPageToken = prevPageToken;
        return this;
    }
}
