/*
 * Holds one mail folder as read from JSON and adds getsm_ accessors that present the same data
 * under a second set of names. Most of these return a field directly; getsm_flags turns the nested
 * FMFolderFlag into one type string. The standard type and display order have no @SerializedName
 * and have setters named without their m prefix.
 */
package com.sina.mail.model.dvo.gson;

import com.google.gson.annotations.SerializedName;

public class FMFolder {


    @SerializedName("msgcount")
    private Integer msgcount;
    @SerializedName("unreadmsgcount")
    private Integer unreadmsgcount;
    @SerializedName("imappath")
    private String imappath;
    @SerializedName("fname")
    private String fname;
    @SerializedName("fid")
    private Integer fid;
    @SerializedName("color")
    private String color;
    @SerializedName("flags")
    private FMFolderFlag flags;
    @SerializedName("imapflag")
    private String imapflag;

    /**
     * 用于保存API无法提供的folder信息
     */
    private String mStandardType;
    /**
     * This is a primitive int, so it reads 0 until setDisplayOrder is called.
     */
    private int mDisplayOrder;

    public String getColor() {
        return color;
    }

    public Integer getFid() {
        return fid;
    }

    public FMFolderFlag getFlags() {
        return flags;
    }

    public String getFname() {
        return fname;
    }

    public String getImapflag() {
        return imapflag;
    }

    public String getImappath() {
        return imappath;
    }

    public Integer getMsgcount() {
        return msgcount;
    }

    public Integer getUnreadmsgcount() {
        return unreadmsgcount;
    }

    public String getsm_displayName() {
        return fname;
    }

    public int getsm_displayOrder() {
        return mDisplayOrder;
    }

    /**
     * Returns an int unboxed from fid, so fid must be non-null here. The same holds for
     * getsm_messageCount with msgcount and for getsm_totalUnreadCount with unreadmsgcount.
     */
    public int getsm_fid() {
        return fid;
    }

    public String getsm_flags() {
        String result = null;

        // Each later line overwrites the earlier ones, so user wins over sys and sys wins over
        // pop. With pop and user both true the result is "user", and with none true it stays null.
        // flags and all three of its Booleans must be non-null, since each is unboxed.
        result = flags.getPop() ? "pop" : result;
        result = flags.getSys() ? "sys" : result;
        result = flags.getUser() ? "user" : result;

        return result;
    }

    public int getsm_messageCount() {
        return msgcount;
    }

    public String getsm_path() {
        return imappath;
    }

    public String getsm_standardType() {
        return mStandardType;
    }

    public int getsm_totalUnreadCount() {
        return unreadmsgcount;
    }


    public void setColor(String color) {
        this.color = color;
    }

    public void setDisplayOrder(int mDisplayOrder) {
        this.mDisplayOrder = mDisplayOrder;
    }

    public void setFid(Integer fid) {
        this.fid = fid;
    }

    public void setFlags(FMFolderFlag flags) {
        this.flags = flags;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public void setImapflag(String imapflag) {
        this.imapflag = imapflag;
    }

    public void setImappath(String imappath) {
        this.imappath = imappath;
    }

    public void setMsgcount(Integer msgcount) {
        this.msgcount = msgcount;
    }

    public void setStandardType(String mStandardType) {
        this.mStandardType = mStandardType;
    }

    public void setUnreadmsgcount(Integer unreadmsgcount) {
        this.unreadmsgcount = unreadmsgcount;
    }

}
