/*
 * Holds a batch of FMMail entries together with msgcount and unreadcount, each with a plain getter
 * and setter.
 */
package com.sina.mail.model.dvo.gson;

import com.sina.mail.model.dvo.imapbean.AddressBean;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class FMSegmentalMails {


    @SerializedName("msgcount")
    private Integer msgcount;
    @SerializedName("unreadcount")
    private Integer unreadcount;
    @SerializedName("mails")
    private List<FMMail> mails = null;

    /**
     * This map is public and created empty with each instance. Nothing in this class reads or
     * fills it, so any entries come from outside code.
     */
    public HashMap<String, AddressBean> addressMap = new HashMap<>();


    public List<FMMail> getMails() {
        return mails;
    }

    public Integer getMsgcount() {
        return msgcount;
    }

    public Integer getUnreadcount() {
        return unreadcount;
    }


    public void setMails(List<FMMail> mails) {
        this.mails = mails;
    }

    public void setMsgcount(Integer msgcount) {
        this.msgcount = msgcount;
    }

    public void setUnreadcount(Integer unreadcount) {
        this.unreadcount = unreadcount;
    }


}
