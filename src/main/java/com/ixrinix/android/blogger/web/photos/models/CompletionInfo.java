/*
 * Gson model of the completion block reached through AdditionalInfo and its wrapper: a status
 * string plus the CustomerSpecificInfo object that holds the uploaded item's details.
 */
package com.ixrinix.android.blogger.web.photos.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompletionInfo {
    public CompletionInfo() {}

    @SerializedName(value = "customerSpecificInfo")
    @Expose
    public CustomerSpecificInfo customerSpecificInfo;

    /**
     * status is kept as a raw string with no values checked or mapped, so callers compare it
     * themselves and get null when the key is absent.
     */
    @SerializedName(value = "status")
    @Expose
    public String status;

    /**
     * 
     * @return
     *     The customerSpecificInfo
     */
    public CustomerSpecificInfo getCustomerSpecificInfo() {
        return customerSpecificInfo;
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
     * @param customerSpecificInfo
     *     The customerSpecificInfo
     */
    public void setCustomerSpecificInfo(CustomerSpecificInfo customerSpecificInfo) {
        this.customerSpecificInfo = customerSpecificInfo;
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
