/*
 * Gson model of the per-item details inside CompletionInfo. Each public field is bound to the JSON
 * key in its SerializedName, and every getter and setter reads or writes that field directly, with
 * no checks or conversion. Flags and numbers use wrapper types, so a key absent from the response
 * leaves null rather than false or 0, and callers must test for null before unboxing. Nothing here
 * links fields to each other or derives one from another.
 */
package com.ixrinix.android.blogger.web.photos.models;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerSpecificInfo {
    public CustomerSpecificInfo() {}

    @SerializedName(value = "albumMediaKey")
    @Expose
    public String albumMediaKey;

    @SerializedName(value = "albumPageUrl")
    @Expose
    public String albumPageUrl;

    /**
     * albumid is a string, so identifiers are kept exactly as sent and no numeric range applies;
     * the same holds for photoid.
     */
    @SerializedName(value = "albumid")
    @Expose
    public String albumid;

    /**
     * Boolean rather than boolean gives three states: true, false, and null when the key is absent
     * or JSON null. Writing if (getAutoDownsized()) on a null value throws NullPointerException.
     */
    @SerializedName(value = "autoDownsized")
    @Expose
    public Boolean autoDownsized;

    @SerializedName(value = "autoEnhance")
    @Expose
    public Boolean autoEnhance;

    @SerializedName(value = "description")
    @Expose
    public String description;

    /**
     * Integer accepts whole JSON numbers from -2,147,483,648 to 2,147,483,647. A value outside
     * that range, or one with a fraction such as 1.5, makes Gson fail the whole parse rather than
     * set this field.
     */
    @SerializedName(value = "height")
    @Expose
    public Integer height;

    @SerializedName(value = "imageVersion")
    @Expose
    public Integer imageVersion;

    /**
     * The field name keeps the is prefix from the JSON key, so the getter is getIsPhotoDeduped
     * rather than isPhotoDeduped.
     */
    @SerializedName(value = "isPhotoDeduped")
    @Expose
    public Boolean isPhotoDeduped;

    @SerializedName(value = "kind")
    @Expose
    public String kind;

    @SerializedName(value = "mimeType")
    @Expose
    public String mimeType;

    @SerializedName(value = "photoMediaKey")
    @Expose
    public String photoMediaKey;

    @SerializedName(value = "photoPageUrl")
    @Expose
    public String photoPageUrl;

    @SerializedName(value = "photoid")
    @Expose
    public String photoid;

    /**
     * position and timestamp are Double, so whole and fractional JSON numbers both parse, e.g. 3
     * becomes 3.0. Unlike the Integer fields, they do not fail on a fraction.
     */
    @SerializedName(value = "position")
    @Expose
    public Double position;

    /**
     * rotation follows the same Integer rules as height: it is null when absent, and a fractional
     * value stops the parse.
     */
    @SerializedName(value = "rotation")
    @Expose
    public Integer rotation;

    /**
     * The explicit null matches the default, and the list stays null when the key is absent. With
     * element type Object, Gson builds each element in its default form: a string, a Double for a
     * number, a Boolean, a list, or a map for a JSON object.
     */
    @SerializedName(value = "shapes")
    @Expose
    public List<Object> shapes = null;

    @SerializedName(value = "timestamp")
    @Expose
    public Double timestamp;

    @SerializedName(value = "title")
    @Expose
    public String title;

    /**
     * albumPageUrl, photoPageUrl and url are plain strings; nothing here checks that they are
     * well-formed links.
     */
    @SerializedName(value = "url")
    @Expose
    public String url;

    @SerializedName(value = "username")
    @Expose
    public String username;

    @SerializedName(value = "videoId")
    @Expose
    public String videoId;

    /**
     * width, like height, is an Integer read under the same range and fraction rules.
     */
    @SerializedName(value = "width")
    @Expose
    public Integer width;

    /**
     * 
     * @return
     *     The albumMediaKey
     */
    public String getAlbumMediaKey() {
        // Getters return fields unchanged, so a getter for a key that was absent from the JSON
        // returns null.
        return albumMediaKey;
    }

    /**
     * 
     * @return
     *     The albumPageUrl
     */
    public String getAlbumPageUrl() {
        return albumPageUrl;
    }

    /**
     * 
     * @return
     *     The albumid
     */
    public String getAlbumid() {
        return albumid;
    }

    /**
     * 
     * @return
     *     The autoDownsized
     */
    public Boolean getAutoDownsized() {
        return autoDownsized;
    }

    /**
     * 
     * @return
     *     The autoEnhance
     */
    public Boolean getAutoEnhance() {
        return autoEnhance;
    }

    /**
     * 
     * @return
     *     The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * 
     * @return
     *     The height
     */
    public Integer getHeight() {
        return height;
    }

    /**
     * 
     * @return
     *     The imageVersion
     */
    public Integer getImageVersion() {
        return imageVersion;
    }

    /**
     * 
     * @return
     *     The isPhotoDeduped
     */
    public Boolean getIsPhotoDeduped() {
        return isPhotoDeduped;
    }

    /**
     * 
     * @return
     *     The kind
     */
    public String getKind() {
        return kind;
    }

    /**
     * 
     * @return
     *     The mimeType
     */
    public String getMimeType() {
        return mimeType;
    }

    /**
     * 
     * @return
     *     The photoMediaKey
     */
    public String getPhotoMediaKey() {
        return photoMediaKey;
    }

    /**
     * 
     * @return
     *     The photoPageUrl
     */
    public String getPhotoPageUrl() {
        return photoPageUrl;
    }

    /**
     * 
     * @return
     *     The photoid
     */
    public String getPhotoid() {
        return photoid;
    }

    /**
     * 
     * @return
     *     The position
     */
    public Double getPosition() {
        return position;
    }

    /**
     * 
     * @return
     *     The rotation
     */
    public Integer getRotation() {
        return rotation;
    }

    /**
     * 
     * @return
     *     The shapes
     */
    public List<Object> getShapes() {
        // Returns the stored list itself, not a copy, so changes a caller makes to it show up in
        // this object.
        return shapes;
    }

    /**
     * 
     * @return
     *     The timestamp
     */
    public Double getTimestamp() {
        return timestamp;
    }

    /**
     * 
     * @return
     *     The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 
     * @return
     *     The url
     */
    public String getUrl() {
        return url;
    }

    /**
     * 
     * @return
     *     The username
     */
    public String getUsername() {
        return username;
    }

    /**
     * 
     * @return
     *     The videoId
     */
    public String getVideoId() {
        return videoId;
    }

    /**
     * 
     * @return
     *     The width
     */
    public Integer getWidth() {
        return width;
    }

    /**
     * 
     * @param albumMediaKey
     *     The albumMediaKey
     */
    public void setAlbumMediaKey(String albumMediaKey) {
        // Setters assign without validation and return void, so they cannot be chained the way
        // User's setters can.
        this.albumMediaKey = albumMediaKey;
    }

    /**
     * 
     * @param albumPageUrl
     *     The albumPageUrl
     */
    public void setAlbumPageUrl(String albumPageUrl) {
        this.albumPageUrl = albumPageUrl;
    }

    /**
     * 
     * @param albumid
     *     The albumid
     */
    public void setAlbumid(String albumid) {
        this.albumid = albumid;
    }

    /**
     * 
     * @param autoDownsized
     *     The autoDownsized
     */
    public void setAutoDownsized(Boolean autoDownsized) {
        this.autoDownsized = autoDownsized;
    }

    /**
     * 
     * @param autoEnhance
     *     The autoEnhance
     */
    public void setAutoEnhance(Boolean autoEnhance) {
        this.autoEnhance = autoEnhance;
    }

    /**
     * 
     * @param description
     *     The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 
     * @param height
     *     The height
     */
    public void setHeight(Integer height) {
        this.height = height;
    }

    /**
     * 
     * @param imageVersion
     *     The imageVersion
     */
    public void setImageVersion(Integer imageVersion) {
        this.imageVersion = imageVersion;
    }

    /**
     * 
     * @param isPhotoDeduped
     *     The isPhotoDeduped
     */
    public void setIsPhotoDeduped(Boolean isPhotoDeduped) {
        this.isPhotoDeduped = isPhotoDeduped;
    }

    /**
     * 
     * @param kind
     *     The kind
     */
    public void setKind(String kind) {
        this.kind = kind;
    }

    /**
     * 
     * @param mimeType
     *     The mimeType
     */
    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * 
     * @param photoMediaKey
     *     The photoMediaKey
     */
    public void setPhotoMediaKey(String photoMediaKey) {
        this.photoMediaKey = photoMediaKey;
    }

    /**
     * 
     * @param photoPageUrl
     *     The photoPageUrl
     */
    public void setPhotoPageUrl(String photoPageUrl) {
        this.photoPageUrl = photoPageUrl;
    }

    /**
     * 
     * @param photoid
     *     The photoid
     */
    public void setPhotoid(String photoid) {
        this.photoid = photoid;
    }

    /**
     * 
     * @param position
     *     The position
     */
    public void setPosition(Double position) {
        this.position = position;
    }

    /**
     * 
     * @param rotation
     *     The rotation
     */
    public void setRotation(Integer rotation) {
        this.rotation = rotation;
    }

    /**
     * 
     * @param shapes
     *     The shapes
     */
    public void setShapes(List<Object> shapes) {
        // Stores the caller's list reference, so later edits to that list change this object's
        // shapes; passing null clears it.
        this.shapes = shapes;
    }

    /**
     * 
     * @param timestamp
     *     The timestamp
     */
    public void setTimestamp(Double timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 
     * @param title
     *     The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 
     * @param url
     *     The url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 
     * @param username
     *     The username
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * 
     * @param videoId
     *     The videoId
     */
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * 
     * @param width
     *     The width
     */
    public void setWidth(Integer width) {
        this.width = width;
    }

}
