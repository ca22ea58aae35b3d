/*
 * Holds a uid range (fromUid, toUid, maxUid) and a list of mids. Each getter replaces a null field
 * with a default, either 0 or a new empty list, and stores it, so callers never get null and
 * repeated calls return the same value.
 */
package com.sina.mail.model.dvo.gson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FMMailUidList {

    @SerializedName("fromUid")
    private Integer fromUid;
    @SerializedName("toUid")
    private Integer toUid;
    @SerializedName("maxUid")
    private Integer maxUid;

    @SerializedName("mids")
    private List<Long> mids =null;
    public Integer getFromUid() {
        if(fromUid == null) fromUid =0;
        return fromUid;
    }

    public Integer getMaxUid() {
        if(maxUid == null) maxUid =0;
        return maxUid;
    }

    public List<Long> getMids() {
        // The new list is stored in the field, so items a caller adds to the returned list stay in
        // this object.
        if(mids == null ) mids = new ArrayList<>();
        return mids;
    }

    public Integer getToUid() {
        if(toUid == null) toUid =0;
        return toUid;
    }

    public void setFromUid(Integer fromUid) {
        this.fromUid = fromUid;
    }

    public void setMaxUid(Integer maxUid) {
        this.maxUid = maxUid;
    }


    public void setMids(List<Long> mids) {
        this.mids = mids;
    }

    public void setToUid(Integer toUid) {
        this.toUid = toUid;
    }

}
