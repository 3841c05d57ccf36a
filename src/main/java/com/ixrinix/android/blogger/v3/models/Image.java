package com.ixrinix.android.blogger.v3.models;

/**
 * Simple class to represent an image within a post.
 */
public final class Image {
    public String postId;

    /**
     * The URL of the image.
     */
    public String url;

    public String getPostId() {
        return postId;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns void, unlike the other setters here, so it cannot be chained.
     */
    public void setPostId(String postId) {
        this.postId = postId;
    }

    public Image setUrl(String url) {
        this.url = url;
        return this;
    }
}
