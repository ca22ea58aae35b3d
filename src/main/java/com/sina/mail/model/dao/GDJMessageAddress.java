/*
 * Holds one address-link row: its own pkey, the messageId it belongs to, and four separate Long
 * ids for cc, bcc, reply-to and mail-to, any of which may be null. It has no session or relation
 * loading, so the ids are resolved elsewhere.
 */
package com.sina.mail.model.dao;

public class GDJMessageAddress {

    /**
     * Three distinct int codes, 0 to 2, one for each recipient kind; nothing in this class ties
     * them to the four id fields below.
     */
    public static final int RECIPIENT_TO = 0;
    public final static int RECIPIENT_CC = 1;
    public final static int RECIPIENT_BCC = 2;
    private Long pkey;
    private Long messageId;
    private Long ccId;
    private Long bccId;
    private Long replyToId;
    private Long mailToId;

    public GDJMessageAddress() {
    }

    public GDJMessageAddress(Long pkey, Long messageId, Long ccId, Long bccId, Long replyToId, Long mailToId) {
        this.pkey = pkey;
        this.messageId = messageId;
        this.ccId = ccId;
        this.bccId = bccId;
        this.replyToId = replyToId;
        this.mailToId = mailToId;
    }

    public Long getPkey() {
        return pkey;
    }

    public void setPkey(Long pkey) {
        this.pkey = pkey;
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public Long getCcId() {
        return ccId;
    }

    public void setCcId(Long ccId) {
        this.ccId = ccId;
    }

    public Long getBccId() {
        return bccId;
    }

    public void setBccId(Long bccId) {
        this.bccId = bccId;
    }

    public Long getReplyToId() {
        return replyToId;
    }

    public void setReplyToId(Long replyToId) {
        this.replyToId = replyToId;
    }

    public Long getMailToId() {
        return mailToId;
    }

    public void setMailToId(Long mailToId) {
        this.mailToId = mailToId;
    }

}
