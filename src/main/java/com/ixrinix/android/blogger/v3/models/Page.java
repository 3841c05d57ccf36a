package com.ixrinix.android.blogger.v3.models;

import java.util.Date;

/**
 * A page.
 */
public final class Page {
    /** The author of this Page. */
    public Author author;

    /** The Blog that this Page belongs to. */
    public Blog blog;

    /** The body content of this Page. */
    public String content;

    /**
     * Etag of the resource.
     */
    public String etag;

    /** The identifier for this resource. */
    public String id;

    /** The kind of this entity. */
    public String kind;

    /** When this Page was published. */
    public Date published;

    /** The URL of this resource. */
    public String selfLink;

    /** The status of the page. */
    public String status;

    /** The title of this Page. */
    public String title;

    /** When this Page was last updated. */
    public Date updated;

    /** The URL that this Page is displayed at. */
    public String url;

    public Author getAuthor() {
        return author;
    }

    /**
     * Holds the whole Blog object, which can in turn reach Posts that point back to a Blog, so the
     * graph is not guaranteed to be acyclic.
     */
    public Blog getBlog() {
        return blog;
    }

    public String getContent() {
        return content;
    }

    public String getEtag() {
        return etag;
    }

    public String getId() {
        return id;
    }

    public String getKind() {
        return kind;
    }

    /**
     * Returns the stored Date itself, so mutating it changes this Page.
     */
    public Date getPublished() {
        return published;
    }

    public String getSelfLink() {
        return selfLink;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public Date getUpdated() {
        return updated;
    }

    public String getUrl() {
        return url;
    }

    public Page setAuthor(Author author) {
        this.author = author;
        return this;
    }

    public Page setBlog(Blog blog) {
        this.blog = blog;
        return this;
    }

    public Page setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Stored as given. No other setter touches it, so it is not refreshed when local edits change
     * other fields.
     */
    public Page setEtag(String etag) {
        this.etag = etag;
        return this;
    }

    public Page setId(String id) {
        this.id = id;
        return this;
    }

    public Page setKind(String kind) {
        this.kind = kind;
        return this;
    }

    public Page setPublished(Date published) {
        this.published = published;
        return this;
    }

    public Page setSelfLink(String selfLink) {
        this.selfLink = selfLink;
        return this;
    }

    public Page setStatus(String status) {
        this.status = status;
        return this;
    }

    public Page setTitle(String title) {
        this.title = title;
        return this;
    }

    public Page setUpdated(Date updated) {
        this.updated = updated;
        return this;
    }

    public Page setUrl(String url) {
        this.url = url;
        return this;
    }
}
