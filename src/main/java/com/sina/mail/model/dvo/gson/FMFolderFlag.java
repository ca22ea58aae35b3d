/*
 * Holds a folder's three type flags, pop, sys and user, as boxed Booleans, so a key missing from
 * the JSON leaves its flag null; FMFolder.getsm_flags reads all three.
 */
package com.sina.mail.model.dvo.gson;

import com.google.gson.annotations.SerializedName;

public class FMFolderFlag {

    @SerializedName("pop")
    private Boolean pop;
    @SerializedName("sys")
    private Boolean sys;
    @SerializedName("user")
    private Boolean user;

    public Boolean getPop() {
        return pop;
    }

    public Boolean getSys() {
        return sys;
    }

    public Boolean getUser() {
        return user ;
    }

    public void setPop(Boolean pop) {
        this.pop = pop;
    }

    public void setSys(Boolean sys) {
        this.sys = sys;
    }

    public void setUser(Boolean user) {
        this.user = user;
    }

}
