/*
 * Moves one post between the posts table and the app through Room, with one column per field
 * except location, which is flattened into four loc_ columns. The two label lists sit in TEXT
 * columns and the three dates in nullable INTEGER columns, so each needs converting on read and
 * write. Most columns take ColumnInfo names, but scheduledDate keeps its Java name as its column.
 * Renaming that field would therefore rename the column, and the CREATE statement in the open
 * helper would no longer match.
 */
package com.ixrinix.android.base.data.models;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A post as the app keeps it locally (table posts). id is the local row id (0 until inserted);
 * postId is the server's id, empty until the post has been sent. Text fields start empty rather
 * than null, as the screens compare them with "" (e.g. a local-only post has postId "").
 */
@Entity(tableName = "posts")
public class Post {
    /**
     * A long filled by SQLite on insert when left at 0, the same scheme Page uses.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    @ColumnInfo(name = "post_id")
    private String postId = "";
    @ColumnInfo(name = "blog_id")
    private String blogId = "";
    private String title = "";
    private String content = "";
    private String excerpt = "";
    /**
     * Starts as an empty list, so a new post has labels to add to without a null check. viewLabels
     * has no default and stays null until set.
     */
    private List<String> labels = new ArrayList<>();
    @ColumnInfo(name = "view_labels")
    private List<String> viewLabels;
    @ColumnInfo(name = "image_url")
    private String imageURL = "";
    /**
     * Stored in the column url, not post_url, so SQL on this table must use url.
     */
    @ColumnInfo(name = "url")
    private String postURL = "";
    private String status = "";
    private Date published;
    private Date updated;
    /**
     * Has no ColumnInfo, so its column is named scheduledDate. It is null until set, like
     * published and updated.
     */
    private Date scheduledDate;
    @ColumnInfo(name = "allow_delete")
    private boolean allowDelete;
    @ColumnInfo(name = "allow_edit")
    private boolean allowEdit;
    @ColumnInfo(name = "show_excerpt")
    private boolean showExcerpt;
    @ColumnInfo(name = "show_image")
    private boolean showImage;
    /**
     * A primitive like the other flags above, so the column is NOT NULL and the value defaults to
     * false.
     */
    @ColumnInfo(name = "sync_pending")
    private boolean syncPending;
    /**
     * With the loc_ prefix, Location's lat, lng, name and span land in loc_lat, loc_lng, loc_name
     * and loc_span. A null location writes NULL to all four columns, and Room leaves the field
     * null when all four read back NULL.
     */
    @Embedded(prefix = "loc_")
    private Location location;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getBlogId() {
        return blogId;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public List<String> getViewLabels() {
        return viewLabels;
    }

    public void setViewLabels(List<String> viewLabels) {
        this.viewLabels = viewLabels;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getPostURL() {
        return postURL;
    }

    public void setPostURL(String postURL) {
        this.postURL = postURL;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getPublished() {
        return published;
    }

    public void setPublished(Date published) {
        this.published = published;
    }

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public Date getScheduledDate() {
        return scheduledDate;
    }

    public void setScheduledDate(Date scheduledDate) {
        this.scheduledDate = scheduledDate;
    }

    public boolean isAllowDelete() {
        return allowDelete;
    }

    public void setAllowDelete(boolean allowDelete) {
        this.allowDelete = allowDelete;
    }

    public boolean isAllowEdit() {
        return allowEdit;
    }

    public void setAllowEdit(boolean allowEdit) {
        this.allowEdit = allowEdit;
    }

    public boolean isShowExcerpt() {
        return showExcerpt;
    }

    public void setShowExcerpt(boolean showExcerpt) {
        this.showExcerpt = showExcerpt;
    }

    public boolean isShowImage() {
        return showImage;
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    public boolean isSyncPending() {
        return syncPending;
    }

    public void setSyncPending(boolean syncPending) {
        this.syncPending = syncPending;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
