package com.ixrinix.android.blogger.v3.models;

import java.util.Date;
import java.util.List;

/**
 * A comment.
 */
public class Comment {
    /** The author of this Comment. */
    public Author author;

    /** Data about the blog containing this comment. */
    public Blog blog;

    /** The actual content of the comment. */
    public String content;

    /** The identifier for this resource. */
    public String id;

    /** Data about the comment this is in reply to. */
    public InReplyTo inReplyTo;

    /** The kind of this entity. */
    public String kind;

    /** Data about the post containing this comment. */
    public Post post;

    /** When this comment was published. */
    public Date published;

    /** The URL of this resource. */
    public String selfLink;

    /** The status of the comment. */
    public String status;

    /** When this comment was last updated. */
    public Date updated;

    /** Replies to this comment. */
    public List<Comment> replies;

    /**
     * Data about the comment this is in reply to.
     */
    public static final class InReplyTo {
        /** The identifier of the parent of this comment. */
        public String id;

        /**
         * Holds only the parent's identifier, not the parent Comment object, so the parent has to
         * be looked up by this id.
         */
        public String getId() {
            return id;
        }

        public InReplyTo setId(String id) {
            this.id = id;
            return this;
        }
    }

    /**
     * Unlike the other models, this class is not final, so subclasses can override these
     * accessors.
     */
    public Author getAuthor() {
        return author;
    }

    public Blog getBlog() {
        return blog;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public InReplyTo getInReplyTo() {
        return inReplyTo;
    }

    public String getKind() {
        return kind;
    }

    /**
     * A Post holds Comments through Post.replies while a Comment holds its Post here. The two can
     * reference each other, so recursive traversal needs a guard against cycles.
     */
    public Post getPost() {
        return post;
    }

    /**
     * Returns the stored Date itself, so changing it changes this Comment.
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

    public Date getUpdated() {
        return updated;
    }

    public Comment setAuthor(Author author) {
        this.author = author;
        return this;
    }

    public Comment setBlog(Blog blog) {
        this.blog = blog;
        return this;
    }

    public Comment setContent(String content) {
        this.content = content;
        return this;
    }

    public Comment setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * Passing null clears the reply link. Nothing here checks that the id names an existing
     * comment.
     */
    public Comment setInReplyTo(InReplyTo inReplyTo) {
        this.inReplyTo = inReplyTo;
        return this;
    }

    public Comment setKind(String kind) {
        this.kind = kind;
        return this;
    }

    public Comment setPost(Post post) {
        this.post = post;
        return this;
    }

    public Comment setPublished(Date published) {
        this.published = published;
        return this;
    }

    public Comment setSelfLink(String selfLink) {
        this.selfLink = selfLink;
        return this;
    }

    public Comment setStatus(String status) {
        this.status = status;
        return this;
    }

    public Comment setUpdated(Date updated) {
        this.updated = updated;
        return this;
    }
}
