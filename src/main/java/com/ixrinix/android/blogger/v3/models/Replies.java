package com.ixrinix.android.blogger.v3.models;

import java.util.List;

/**
 * The container of comments on this Post.
 */
public final class Replies {
    /** The List of Comments for this Post. */
    public List<Comment> items;

    /** The URL of the comments on this post. */
    public String selfLink;

    /** The count of comments on this post. */
    public Long totalItems;

    public List<Comment> getItems() {
        return items;
    }

    public String getSelfLink() {
        return selfLink;
    }

    /**
     * A Long count held apart from items. Nothing keeps it equal to items.size(), and it is null
     * when unset.
     */
    public Long getTotalItems() {
        return totalItems;
    }

    public Replies setItems(List<Comment> items) {
        this.items = items;
        return this;
    }

    public Replies setSelfLink(String selfLink) {
        this.selfLink = selfLink;
        return this;
    }

    public Replies setTotalItems(Long totalItems) {
        this.totalItems = totalItems;
        return this;
    }
}
