/*
 * Top-level Gson model of an upload service reply. Its only content is sessionStatus, from which
 * the additional info, field transfers, state and upload id are reached.
 */
package com.ixrinix.android.blogger.web.photos.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhotoServiceResponse {

    public PhotoServiceResponse() {}

    /**
     * This is null when the reply has no sessionStatus key.
     */
    @SerializedName(value = "sessionStatus")
    @Expose
    public SessionStatus sessionStatus;

    /**
     * 
     * @return
     *     The sessionStatus
     */
    public SessionStatus getSessionStatus() {
        return sessionStatus;
    }

    /**
     * 
     * @param sessionStatus
     *     The sessionStatus
     */
    public void setSessionStatus(SessionStatus sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

}
