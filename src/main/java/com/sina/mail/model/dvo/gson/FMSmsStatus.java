/*
 * Holds four SMS status flags, each bound to the JSON key of the same name. The fields are
 * primitive booleans, so a key missing from the response reads as false, not null.
 */
package com.sina.mail.model.dvo.gson;

import com.google.gson.annotations.SerializedName;

public class FMSmsStatus {

    @SerializedName("mobileSet")
    private boolean mobileSet;
    @SerializedName("paidEnabled")
    private boolean paidEnabled;
    /**
     * The key, the field and the accessors all keep the spelling actived.
     */
    @SerializedName("actived")
    private boolean actived;
    @SerializedName("packageEnabled")
    private boolean packageEnabled;

    public boolean isActived() {
        return actived;
    }

    public boolean isMobileSet() {
        return mobileSet;
    }

    public boolean isPackageEnabled() {
        return packageEnabled;
    }

    public boolean isPaidEnabled() {
        return paidEnabled;
    }

    public void setActived(boolean actived) {
        this.actived = actived;
    }

    public void setMobileSet(boolean mobileSet) {
        this.mobileSet = mobileSet;
    }

    public void setPackageEnabled(boolean packageEnabled) {
        this.packageEnabled = packageEnabled;
    }

    public void setPaidEnabled(boolean paidEnabled) {
        this.paidEnabled = paidEnabled;
    }
}
