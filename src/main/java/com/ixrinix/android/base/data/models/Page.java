/*
 * Carries one page between the pages table and the app, field by field through Room. Column names
 * come from the ColumnInfo names, so the Java names for the image and page URLs differ from
 * image_url and page_url. Any rename here has to match the CREATE statement in the database's open
 * helper. The five booleans map to INTEGER NOT NULL columns and read back false when never set,
 * while the two dates are nullable INTEGER columns.
 */
package com.ixrinix.android.base.data.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * A page as the app keeps it locally (table pages). id is the local row id (0 until inserted);
 * pageId is the server's id, empty until the page has been sent. Text fields start empty rather
 * than null, as for Post.
 */
@Entity(tableName = "pages")
public class Page {
    /**
     * A long, so local ids are not limited to the int range that Blog's id uses. A value of 0
     * means the page has not yet been inserted.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    /**
     * Defaulting to "" means a freshly built Page writes '' into page_id, not NULL, unless a
     * setter passes null.
     */
    @ColumnInfo(name = "page_id")
    private String pageId = "";
    @ColumnInfo(name = "blog_id")
    private String blogId = "";
    private String title = "";
    private String content = "";
    private String excerpt = "";
    private String status = "";
    @ColumnInfo(name = "image_url")
    private String imageURL = "";
    /**
     * page_url keeps this column apart from Post's, which is plain url.
     */
    @ColumnInfo(name = "page_url")
    private String pageURL = "";
    /**
     * Both dates stay null until set and are then stored as NULL.
     */
    private Date published;
    private Date updated;
    /**
     * The boolean flags default to false; as primitives they can never be stored as NULL.
     */
    @ColumnInfo(name = "allow_delete")
    private boolean allowDelete;
    @ColumnInfo(name = "allow_edit")
    private boolean allowEdit;
    @ColumnInfo(name = "show_excerpt")
    private boolean showExcerpt;
    @ColumnInfo(name = "show_image")
    private boolean showImage;
    /**
     * Read and written only through the accessors below; nothing in this class changes it on its
     * own.
     */
    @ColumnInfo(name = "sync_pending")
    private boolean syncPending;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getPageURL() {
        return pageURL;
    }

    public void setPageURL(String pageURL) {
        this.pageURL = pageURL;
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
}
