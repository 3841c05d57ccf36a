package com.ixrinix.android.blogger.v3.models;

/**
 * Information about a blog that is specific to a user.
 */
public final class BlogPerUserInfo {
    /** The Blog ID. */
    public String blogId;

    /** True if the user has Admin access to the Blog. */
    public Boolean hasAdminAccess;

    /** The kind of this entity. */
    public String kind;

    /** ID of the Photo album. */
    public String photosAlbumKey;

    /** Role that the user has for the blog. */
    public String role;

    /** ID of the user. */
    public String userId;

    public String getBlogId() {
        return blogId;
    }

    public String getKind() {
        return kind;
    }

    public String getPhotosAlbumKey() {
        return photosAlbumKey;
    }

    public String getRole() {
        return role;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns a boxed Boolean that is null when unset. Using it directly in an if or with !
     * unboxes it and throws NullPointerException, so compare with Boolean.TRUE.equals instead.
     */
    public Boolean isHasAdminAccess() {
        return hasAdminAccess;
    }

    public BlogPerUserInfo setBlogId(String blogId) {
        this.blogId = blogId;
        return this;
    }

    /**
     * Accepts null, which leaves the access flag unknown rather than false.
     */
    public BlogPerUserInfo setHasAdminAccess(Boolean hasAdminAccess) {
        this.hasAdminAccess = hasAdminAccess;
        return this;
    }

    public BlogPerUserInfo setKind(String kind) {
        this.kind = kind;
        return this;
    }

    public BlogPerUserInfo setPhotosAlbumKey(String photosAlbumKey) {
        this.photosAlbumKey = photosAlbumKey;
        return this;
    }

    public BlogPerUserInfo setRole(String role) {
        this.role = role;
        return this;
    }

    public BlogPerUserInfo setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
