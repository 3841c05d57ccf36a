/*
 * Gson model for one level of the upload session response. It holds a single nested object whose
 * JSON key contains a dot, and SessionStatus reaches the completion info through it.
 */
package com.ixrinix.android.blogger.web.photos.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdditionalInfo {
    public AdditionalInfo() {}

    /**
     * Gson treats the dotted name as one literal key, not as a path into nested objects, so the
     * JSON must contain a key spelled exactly this way.
     */
    @SerializedName(value = "uploader_service.GoogleRupioAdditionalInfo")
    @Expose
    public UploaderServiceGoogleRupioAdditionalInfo uploaderServiceGoogleRupioAdditionalInfo;

    /**
     * 
     * @return
     *     The uploaderServiceGoogleRupioAdditionalInfo
     */
    public UploaderServiceGoogleRupioAdditionalInfo getUploaderServiceGoogleRupioAdditionalInfo() {
        return uploaderServiceGoogleRupioAdditionalInfo;
    }

    /**
     * 
     * @param uploaderServiceGoogleRupioAdditionalInfo
     *     The uploader_service.GoogleRupioAdditionalInfo
     */
    public void setUploaderServiceGoogleRupioAdditionalInfo(UploaderServiceGoogleRupioAdditionalInfo uploaderServiceGoogleRupioAdditionalInfo) {
        this.uploaderServiceGoogleRupioAdditionalInfo = uploaderServiceGoogleRupioAdditionalInfo;
    }

}
