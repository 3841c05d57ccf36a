package com.ixrinix.android.base.data.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A photo of a post or page (objectId is the local row id of either) waiting for, or done with,
 * its upload. index counts the item's local images from 1 in document order; url is set once the
 * upload succeeded.
 */
@Entity(tableName = "uploadedphoto")
public class UploadedPhoto {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private long objectId;
    private int index;
    private String originalPath;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
