/*
 * Plain row linking a messageId to a referenceAttId under its own pkey; both ids are nullable
 * Longs, and nothing here checks that they point at existing rows.
 */
package com.sina.mail.model.dao;

@Deprecated
public class GDJMessageReferenceAtt {

    private Long pkey;
    private Long messageId;
    private Long referenceAttId;

    public GDJMessageReferenceAtt() {
    }

    public GDJMessageReferenceAtt(Long pkey, Long messageId, Long referenceAttId) {
        this.pkey = pkey;
        this.messageId = messageId;
        this.referenceAttId = referenceAttId;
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

    public Long getReferenceAttId() {
        return referenceAttId;
    }

    public void setReferenceAttId(Long referenceAttId) {
        this.referenceAttId = referenceAttId;
    }

}
