package com.ixrinix.android.blogger.v3.models;

/**
 * Plain data holder. Each setter returns this so calls can be chained, and every field stays null
 * until it is set.
 */
public final class Author {
    /** The display name. */
    public String displayName;

    /** The identifier of the Author. */
    public String id;

    /** The image of the Author. */
    public Image image;

    /** The URL of the Author. */
    public String url;

    public String getDisplayName() {
        return displayName;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored Image itself, so changes made to it show up in this Author.
     */
    public Image getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public Author setDisplayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    public Author setId(String id) {
        this.id = id;
        return this;
    }

    public Author setImage(Image image) {
        this.image = image;
        return this;
    }

    public Author setUrl(String url) {
        this.url = url;
        return this;
    }
}
