/*
 * Pairs a msgcount integer with a list of FMDeleteMailBean records; the count is stored separately
 * and is not derived from the list's size.
 */
package com.sina.mail.model.dvo.gson;

import java.util.List;

public class FMDeleteRecoveryResponse {

    private int msgcount;
    private List<FMDeleteMailBean> mails;


    public List<FMDeleteMailBean> getMails() {
        return mails;
    }

    public int getMsgcount() {
        return msgcount;
    }

    public void setMails(List<FMDeleteMailBean> mails) {
        this.mails = mails;
    }

    public void setMsgcount(int msgcount) {
        this.msgcount = msgcount;
    }

}
