/*
 * Plain mutable model of a user record, with nested Locale and Blogs types. Every field is public
 * and also reachable through a getter, and each setter returns the object it was called on, so
 * calls can be chained, e.g. new User().setId(x).setDisplayName(y). Nothing is validated or given
 * a default, so any field never set stays null. Blogs and Locale objects are stored by reference,
 * so changing one after setBlogs or setLocale also changes what this User holds.
 */
package com.ixrinix.android.blogger.v3.models;

import java.util.Date;

public final class User {
    public User() {}

    public String about;
    public Blogs blogs;
    /**
     * java.util.Date is mutable, and the field and getCreated share the same instance, so a caller
     * that modifies the returned Date also alters this User.
     */
    public Date created;
    public String displayName;
    public String id;
    public String kind;
    public Locale locale;
    public String selfLink;
    public String url;

    public String getAbout() {
        return about;
    }

    public Blogs getBlogs() {
        return blogs;
    }

    public Date getCreated() {
        return created;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getId() {
        return id;
    }

    public String getKind() {
        return kind;
    }

    public Locale getLocale() {
        return locale;
    }

    public String getSelfLink() {
        return selfLink;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Setters return this rather than void, unlike the setters in the upload session models, so a
     * whole User can be built in one chained expression.
     */
    public User setAbout(String about) {
        this.about = about;
        return this;
    }

    public User setBlogs(Blogs blogs) {
        this.blogs = blogs;
        return this;
    }

    public User setCreated(Date created) {
        this.created = created;
        return this;
    }

    public User setDisplayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    public User setId(String id) {
        this.id = id;
        return this;
    }

    public User setKind(String kind) {
        this.kind = kind;
        return this;
    }

    public User setLocale(Locale locale) {
        this.locale = locale;
        return this;
    }

    public User setSelfLink(String selfLink) {
        this.selfLink = selfLink;
        return this;
    }

    public User setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Locale here is this nested class, not java.util.Locale; inside User the simple name Locale
     * refers to this type.
     */
    public static final class Locale {
        public Locale() {}

        public String country;
        public String language;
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

    public static final class Blogs {
        public Blogs() {}

        public String selfLink;

        public String getSelfLink() {
            return selfLink;
        }

        public Blogs setSelfLink(String selfLink) {
            this.selfLink = selfLink;
            return this;
        }
    }
}
