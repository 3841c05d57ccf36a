/*
 * Gson model that sits between AdditionalInfo and CompletionInfo, holding only the completionInfo
 * object read from the matching JSON key. A caller reaches it from a response through
 * getSessionStatus().getAdditionalInfo(), then AdditionalInfo's getter, then getCompletionInfo().
 */
package com.ixrinix.android.blogger.web.photos.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploaderServiceGoogleRupioAdditionalInfo {
    public UploaderServiceGoogleRupioAdditionalInfo() {}

    @SerializedName(value = "completionInfo")
    @Expose
    public CompletionInfo completionInfo;

    /**
     * 
     * @return
     *     The completionInfo
     */
    public CompletionInfo getCompletionInfo() {
        return completionInfo;
    }

    /**
     * 
     * @param completionInfo
     *     The completionInfo
     */
    public void setCompletionInfo(CompletionInfo completionInfo) {
        this.completionInfo = completionInfo;
    }
}
