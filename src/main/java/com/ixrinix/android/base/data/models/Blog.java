/*
 * Holds one row of the blogs table, whose CREATE statement in the open helper has one column per
 * field, named as the field. id is an int filled in by Room on insert. updated maps to an INTEGER
 * column and labels to a TEXT column, so both need converting on the way in and out.
 */
package com.ixrinix.android.base.data.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;
import java.util.List;

/**
 * A blog of the signed-in user (table blogs): id is the local row id, blogId the server's id;
 * role, photosAlbumKey, hasAdminAccess and userId are the user's rights on it.
 */
@Entity(tableName = "blogs")
public class Blog {
    /**
     * Left at 0, the id counts as unset and SQLite assigns the next AUTOINCREMENT value on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String blogId;
    private String name;
    private String description;
    private String url;
    private String role;
    private String photosAlbumKey;
    /**
     * This is a primitive, so its column is INTEGER NOT NULL and a blog read back always has a
     * value; it defaults to false.
     */
    private boolean hasAdminAccess;
    private String userId;
    /**
     * Null until set, and stored as a nullable INTEGER.
     */
    private Date updated;
    /**
     * Null until set, unlike Post's labels, which start as an empty list.
     */
    private List<String> labels;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBlogId() {
        return blogId;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getPhotosAlbumKey() {
        return photosAlbumKey;
    }

    public void setPhotosAlbumKey(String photosAlbumKey) {
        this.photosAlbumKey = photosAlbumKey;
    }

    public boolean isHasAdminAccess() {
        return hasAdminAccess;
    }

    public void setHasAdminAccess(boolean hasAdminAccess) {
        this.hasAdminAccess = hasAdminAccess;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }
}
