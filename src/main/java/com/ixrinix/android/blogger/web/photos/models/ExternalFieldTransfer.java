/*
 * Gson model of one entry in SessionStatus.externalFieldTransfers. It gives a transferred field's
 * name, content type, byte counts and status string, plus a nested PutInfo; the JSON key
 * content_type is mapped onto the camel-case field contentType.
 */
package com.ixrinix.android.blogger.web.photos.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExternalFieldTransfer {
    public ExternalFieldTransfer() {}

    /**
     * bytesTotal and bytesTransferred are Integer, so they hold counts up to 2,147,483,647 bytes,
     * and a larger JSON number makes Gson fail the parse. Either one is null when its key is
     * absent, so check both before comparing them.
     */
    @SerializedName(value = "bytesTotal")
    @Expose
    public Integer bytesTotal;

    @SerializedName(value = "bytesTransferred")
    @Expose
    public Integer bytesTransferred;

    @SerializedName(value = "content_type")
    @Expose
    public String contentType;

    @SerializedName(value = "name")
    @Expose
    public String name;

    /**
     * When present, putInfo's url is reached through getPutInfo().getUrl(). getPutInfo() returns
     * null if the key is absent, so that chain needs a null check.
     */
    @SerializedName(value = "putInfo")
    @Expose
    public PutInfo putInfo;

    @SerializedName(value = "status")
    @Expose
    public String status;

    /**
     * 
     * @return
     *     The bytesTotal
     */
    public Integer getBytesTotal() {
        return bytesTotal;
    }

    /**
     * 
     * @return
     *     The bytesTransferred
     */
    public Integer getBytesTransferred() {
        return bytesTransferred;
    }

    /**
     * 
     * @return
     *     The contentType
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * 
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @return
     *     The putInfo
     */
    public PutInfo getPutInfo() {
        return putInfo;
    }

    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * 
     * @param bytesTotal
     *     The bytesTotal
     */
    public void setBytesTotal(Integer bytesTotal) {
        this.bytesTotal = bytesTotal;
    }

    /**
     * 
     * @param bytesTransferred
     *     The bytesTransferred
     */
    public void setBytesTransferred(Integer bytesTransferred) {
        this.bytesTransferred = bytesTransferred;
    }

    /**
     * 
     * @param contentType
     *     The contentType
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * 
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 
     * @param putInfo
     *     The putInfo
     */
    public void setPutInfo(PutInfo putInfo) {
        this.putInfo = putInfo;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

}
