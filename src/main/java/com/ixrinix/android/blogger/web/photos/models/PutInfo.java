/*
 * Gson model holding a single url string nested in each ExternalFieldTransfer; the value is stored
 * as received, with no parsing or checks.
 */
package com.ixrinix.android.blogger.web.photos.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PutInfo {
    public PutInfo() {}

    @SerializedName(value = "url")
    @Expose
    public String url;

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
     * @param url
     *     The url
     */
    public void setUrl(String url) {
        this.url = url;
    }

}
