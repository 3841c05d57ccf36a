package com.ixrinix.android.blogger.v3.models;

import java.util.List;

/**
 * The Pageviews resource for a blog, within a time range.
 */
public final class Pageviews {
    /** Blog Id. */
    public String blogId;

    /** The page view counts for this blog. */
    public List<Counts> counts;

    /** The kind of this entity. */
    public String kind;

    public String getBlogId() {
        return blogId;
    }

    public List<Counts> getCounts() {
        return counts;
    }

    public String getKind() {
        return kind;
    }

    public Pageviews setBlogId(String blogId) {
        this.blogId = blogId;
        return this;
    }

    public Pageviews setCounts(List<Counts> counts) {
        this.counts = counts;
        return this;
    }

    public Pageviews setKind(String kind) {
        this.kind = kind;
        return this;
    }

    /**
     * A count of page views for a time range.
     */
    public static final class Counts {
        /** BlogId whose pageviews are tracked. */
        public String blogId;

        /** Count of page views for the given time range. */
        public Long count;

        /** Time range the given count applies to. */
        public String timeRange;

        /**
         * Counts carries its own blogId. Nothing keeps it equal to the enclosing Pageviews blogId.
         */
        public String getBlogId() {
            return blogId;
        }

        /**
         * A Long, so large totals fit. It is null when unset, and unboxing it then throws
         * NullPointerException.
         */
        public Long getCount() {
            return count;
        }

        /**
         * A free-form String with no parsing or validation here.
         */
        public String getTimeRange() {
            return timeRange;
        }

        /**
         * Returns void, so unlike setCount and setTimeRange it cannot be chained.
         */
        public void setBlogId(String blogId) {
            this.blogId = blogId;
        }

        public Counts setCount(Long count) {
            this.count = count;
            return this;
        }

        public Counts setTimeRange(String timeRange) {
            this.timeRange = timeRange;
            return this;
        }
    }
}
