package com.ixrinix.android.blogger.v3.models;

import java.util.Date;
import java.util.List;

/**
 * A blog.
 */
public final class Blog {
    /** The custom meta-data for the Blog. */
    public String customMetaData;

    /** The description of this blog. */
    public String description;

    /** The identifier for this resource. */
    public String id;

    /** The kind of this entity. */
    public String kind;

    /** The locale this Blog is set to. */
    public Locale locale;

    /** The name of this blog. */
    public String name;

    /** The container of pages in this blog. */
    public Pages pages;

    /** The container of posts in this blog. */
    public Posts posts;

    /** When this blog was published. */
    public Date published;

    /** The URL of this resource. */
    public String selfLink;

    /** The status of the blog. */
    public String status;

    /** When this blog was last updated. */
    public Date updated;

    /** The URL where this blog is published. */
    public String url;

    /**
     * The container of pages in this blog.
     */
    public static final class Pages {
        /** The URL of the container for pages in this blog. */
        public String selfLink;

        /** The count of pages in this blog. */
        public Integer totalItems;

        public String getSelfLink() {
            return selfLink;
        }

        /**
         * A boxed Integer that is null when unset. Unboxing it into an int then throws
         * NullPointerException.
         */
        public Integer getTotalItems() {
            return totalItems;
        }

        public Pages setSelfLink(String selfLink) {
            this.selfLink = selfLink;
            return this;
        }

        public Pages setTotalItems(Integer totalItems) {
            this.totalItems = totalItems;
            return this;
        }
    }

    /**
     * The container of posts in this blog.
     */
    public static final class Posts {
        /** The List of Posts for this Blog. */
        public List<Post> items;

        /** The URL of the container for posts in this blog. */
        public String selfLink;

        /** The count of posts in this blog. */
        public Integer totalItems;

        /**
         * Returns the stored list itself, not a copy. Nothing keeps its size in step with
         * totalItems.
         */
        public List<Post> getItems() {
            return items;
        }

        public String getSelfLink() {
            return selfLink;
        }

        /**
         * Set independently of items, so it can differ from items.size().
         */
        public Integer getTotalItems() {
            return totalItems;
        }

        /**
         * Stores the given list by reference, so later changes to that list show through this
         * container.
         */
        public Posts setItems(List<Post> items) {
            this.items = items;
            return this;
        }

        public Posts setSelfLink(String selfLink) {
            this.selfLink = selfLink;
            return this;
        }

        public Posts setTotalItems(Integer totalItems) {
            this.totalItems = totalItems;
            return this;
        }
    }

    /**
     * The locale this Blog is set to.
     */
    public static final class Locale {
        /** The country this blog's locale is set to. */
        public String country;

        /** The language this blog is authored in. */
        public String language;

        /** The language variant this blog is authored in. */
        public String variant;

        public String getCountry() {
            return country;
        }

        public String getLanguage() {
            return language;
        }

        public String getVariant() {
            return variant;
        }

        public Locale setCountry(String country) {
            this.country = country;
            return this;
        }

        public Locale setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Locale setVariant(String variant) {
            this.variant = variant;
            return this;
        }
    }

    /**
     * Fields are public as well as wrapped by these accessors, so writes can bypass the setters.
     * Setters return this for chaining.
     */
    public String getCustomMetaData() {
        return customMetaData;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getKind() {
        return kind;
    }

    /**
     * Returns Blog.Locale, the nested class, not java.util.Locale. Code outside this class must
     * name it Blog.Locale to avoid clashing with an import of java.util.Locale.
     */
    public Locale getLocale() {
        return locale;
    }

    public String getName() {
        return name;
    }

    public Pages getPages() {
        return pages;
    }

    /**
     * Post objects reachable from here can point back to a Blog through Post.blog, so a recursive
     * walk of this graph needs a guard against revisiting objects.
     */
    public Posts getPosts() {
        return posts;
    }

    /**
     * Returns the stored Date itself. Date is mutable, so changing it changes this Blog's value.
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

    public String getUrl() {
        return url;
    }

    public Blog setCustomMetaData(String customMetaData) {
        this.customMetaData = customMetaData;
        return this;
    }

    public Blog setDescription(String description) {
        this.description = description;
        return this;
    }

    public Blog setId(String id) {
        this.id = id;
        return this;
    }

    public Blog setKind(String kind) {
        this.kind = kind;
        return this;
    }

    public Blog setLocale(Locale locale) {
        this.locale = locale;
        return this;
    }

    public Blog setName(String name) {
        this.name = name;
        return this;
    }

    public Blog setPages(Pages pages) {
        this.pages = pages;
        return this;
    }

    public Blog setPosts(Posts posts) {
        this.posts = posts;
        return this;
    }

    /**
     * Keeps the caller's Date instance, so later changes to it by the caller alter this Blog.
     */
    public Blog setPublished(Date published) {
        this.published = published;
        return this;
    }

    public Blog setSelfLink(String selfLink) {
        this.selfLink = selfLink;
        return this;
    }

    public Blog setStatus(String status) {
        this.status = status;
        return this;
    }

    public Blog setUpdated(Date updated) {
        this.updated = updated;
        return this;
    }

    public Blog setUrl(String url) {
        this.url = url;
        return this;
    }
}
