package com.ixrinix.android.blogger.web.photos.models;

import unnamed.Expose;
import unnamed.JsonField;

/**
 * Top-level reply. Everything else hangs off sessionStatus, which is null if that key is missing.
 */
public class PhotoServiceResponse {

    public PhotoServiceResponse() {}

    @JsonField(value = "sessionStatus")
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
