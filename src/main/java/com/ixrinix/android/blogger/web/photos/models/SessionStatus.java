/*
 * Gson model of the sessionStatus object in PhotoServiceResponse, linking the per-field transfer
 * list with the additional info that leads to CompletionInfo. The keys drop_zone_label and
 * upload_id are mapped onto camel-case fields, so JSON that used camel-case keys would leave those
 * fields null.
 */
package com.ixrinix.android.blogger.web.photos.models;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SessionStatus {
    public SessionStatus() {}

    /**
     * additionalInfo leads through the dotted key in AdditionalInfo and its wrapper to
     * CompletionInfo and then CustomerSpecificInfo; any level can be null.
     */
    @SerializedName(value = "additionalInfo")
    @Expose
    public AdditionalInfo additionalInfo;

    @SerializedName(value = "drop_zone_label")
    @Expose
    public String dropZoneLabel;

    /**
     * Stays null until Gson sets it, and an absent key leaves null, not an empty list, so
     * iteration needs a null check. The getter returns the stored list itself.
     */
    @SerializedName(value = "externalFieldTransfers")
    @Expose
    public List<ExternalFieldTransfer> externalFieldTransfers = null;

    /**
     * state is a raw string; no set of allowed values is checked here.
     */
    @SerializedName(value = "state")
    @Expose
    public String state;

    @SerializedName(value = "upload_id")
    @Expose
    public String uploadId;

    /**
     * 
     * @return
     *     The additionalInfo
     */
    public AdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    /**
     * 
     * @return
     *     The dropZoneLabel
     */
    public String getDropZoneLabel() {
        return dropZoneLabel;
    }

    /**
     * 
     * @return
     *     The externalFieldTransfers
     */
    public List<ExternalFieldTransfer> getExternalFieldTransfers() {
        return externalFieldTransfers;
    }

    /**
     * 
     * @return
     *     The state
     */
    public String getState() {
        return state;
    }

    /**
     * 
     * @return
     *     The uploadId
     */
    public String getUploadId() {
        return uploadId;
    }

    /**
     * 
     * @param additionalInfo
     *     The additionalInfo
     */
    public void setAdditionalInfo(AdditionalInfo additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    /**
     * 
     * @param dropZoneLabel
     *     The drop_zone_label
     */
    public void setDropZoneLabel(String dropZoneLabel) {
        this.dropZoneLabel = dropZoneLabel;
    }

    /**
     * 
     * @param externalFieldTransfers
     *     The externalFieldTransfers
     */
    public void setExternalFieldTransfers(List<ExternalFieldTransfer> externalFieldTransfers) {
        this.externalFieldTransfers = externalFieldTransfers;
    }

    /**
     * 
     * @param state
     *     The state
     */
    public void setState(String state) {
        this.state = state;
    }

    /**
     * 
     * @param uploadId
     *     The upload_id
     */
    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

}
