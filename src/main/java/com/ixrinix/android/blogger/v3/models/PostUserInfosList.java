package com.ixrinix.android.blogger.v3.models;

import java.util.List;

/**
 * List of posts with user specific information.
 */
public final class PostUserInfosList {
    /** The list of Posts with User information. */
    public List<PostUserInfo> items;

    /** The kind of this entity. */
    public String kind;

    /** Pagination token to fetch the next page, if one exists. */
    public String nextPageToken;

    /**
     * Returns the stored list itself, or null when unset.
     */
    public List<PostUserInfo> getItems() {
        return items;
    }

    public String getKind() {
        return kind;
    }

    /**
     * Null when unset. This list type has no etag or previous-page token.
     */
    public String getNextPageToken() {
        return nextPageToken;
    }

    public PostUserInfosList setItems(List<PostUserInfo> items) {
        this.items = items;
        return this;
    }

    public PostUserInfosList setKind(String kind) {
        this.kind = kind;
        return this;
    }

    public PostUserInfosList setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
        return this;
    }
}
