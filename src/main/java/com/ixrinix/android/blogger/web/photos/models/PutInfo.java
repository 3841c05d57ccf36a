package com.ixrinix.android.blogger.web.photos.models;

import unnamed.Expose;
import unnamed.JsonField;

/**
 * Holds only a url, stored as plain text with no validation.
 */
public class PutInfo {
    public PutInfo() {}

    @JsonField(value = "url")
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
