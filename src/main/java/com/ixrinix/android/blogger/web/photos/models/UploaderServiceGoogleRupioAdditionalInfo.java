package com.ixrinix.android.blogger.web.photos.models;

import unnamed.Expose;
import unnamed.JsonField;

/**
 * Sits under the dotted key in AdditionalInfo and only wraps CompletionInfo. That member is null
 * when the JSON omits it.
 */
public class UploaderServiceGoogleRupioAdditionalInfo {
    public UploaderServiceGoogleRupioAdditionalInfo() {}

    @JsonField(value = "completionInfo")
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
