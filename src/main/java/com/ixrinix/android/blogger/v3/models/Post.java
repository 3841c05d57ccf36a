package com.ixrinix.android.blogger.v3.models;

import java.util.Date;
import java.util.List;

/**
 * A post.
 */
public final class Post {
    /** The author of this Post. */
    public Author author;

    /** The Blog that this Post belongs to. */
    public Blog blog;

    /** The content of the Post. */
    public String content;

    /** The custom meta-data for the Post. */
    public String customMetaData;

    /** Etag of the resource. */
    public String etag;

    /** The identifier of this Post. */
    public String id;

    /** Images of the Post. */
    public List<Image> images;

    /** The kind of this entity. */
    public String kind;

    /** The list of labels this Post was tagged with. */
    public String[] labels;

    /** The location for geotagged posts. */
    public Location location;

    /** When this Post was published. */
    public Date published;

    /** Reader comment setting for this post. */
    public String readerComments;

    /** The container of comments on this Post. */
    public Replies replies;

    /** The URL of this resource. */
    public String selfLink;

    /** Status of the post. */
    public String status;

    /** The title of the Post. */
    public String title;

    /** The title link URL. */
    public String titleLink;

    /** When this Post was last updated. */
    public Date updated;

    /** The URL where this Post is displayed. */
    public String url;

    public Author getAuthor() {
        return author;
    }

    public Blog getBlog() {
        return blog;
    }

    public String getContent() {
        return content;
    }

    public String getCustomMetaData() {
        return customMetaData;
    }

    public String getEtag() {
        return etag;
    }

    public String getId() {
        return id;
    }

    /**
     * Each Image has a postId of its own. Nothing here makes it match this Post's id.
     */
    public List<Image> getImages() {
        return images;
    }

    public String getKind() {
        return kind;
    }

    /**
     * Returns the array itself, so writing into it changes this Post's labels. It is null rather
     * than empty when unset.
     */
    public String[] getLabels() {
        return labels;
    }

    public Location getLocation() {
        return location;
    }

    public Date getPublished() {
        return published;
    }

    /**
     * readerComments and status are free-form Strings. No allowed values are checked here.
     */
    public String getReaderComments() {
        return readerComments;
    }

    /**
     * Replies holds Comments, and each Comment can hold this Post again, so recursive walks need a
     * guard against cycles.
     */
    public Replies getReplies() {
        return replies;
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

    public String getTitleLink() {
        return titleLink;
    }

    public Date getUpdated() {
        return updated;
    }

    public String getUrl() {
        return url;
    }

    public Post setAuthor(Author author) {
        this.author = author;
        return this;
    }

    public Post setBlog(Blog blog) {
        this.blog = blog;
        return this;
    }

    public Post setContent(String content) {
        this.content = content;
        return this;
    }

    public Post setCustomMetaData(String customMetaData) {
        this.customMetaData = customMetaData;
        return this;
    }

    /**
     * Stored as given. No other setter touches it, so it is not refreshed by local edits.
     */
    public Post setEtag(String etag) {
        this.etag = etag;
        return this;
    }

    public Post setId(String id) {
        this.id = id;
        return this;
    }

    public Post setImages(List<Image> images) {
        this.images = images;
        return this;
    }

    public Post setKind(String kind) {
        this.kind = kind;
        return this;
    }

    /**
     * Keeps the caller's array by reference, so later edits to that array show up here.
     */
    public Post setLabels(String[] labels) {
        this.labels = labels;
        return this;
    }

    public Post setLocation(Location location) {
        this.location = location;
        return this;
    }

    public Post setPublished(Date published) {
        this.published = published;
        return this;
    }

    public Post setReaderComments(String readerComments) {
        this.readerComments = readerComments;
        return this;
    }

    public Post setReplies(Replies replies) {
        this.replies = replies;
        return this;
    }

    public Post setSelfLink(String selfLink) {
        this.selfLink = selfLink;
        return this;
    }

    public Post setStatus(String status) {
        this.status = status;
        return this;
    }

    public Post setTitle(String title) {
        this.title = title;
        return this;
    }

    public Post setTitleLink(String titleLink) {
        this.titleLink = titleLink;
        return this;
    }

    public Post setUpdated(Date updated) {
        this.updated = updated;
        return this;
    }

    public Post setUrl(String url) {
        this.url = url;
        return this;
    }
}
