/*
 * Links one message id to one tag id in its own row, keyed by pkey. It holds ids only, with no
 * session or lookup, so callers resolve messages and tags themselves.
 */
package com.sina.mail.model.dao;

/**
 * 信件和标签关联表
 */
public class GDJMessageTag {

    private Long pkey;
    /**
     * Nothing here checks that this id refers to an existing message.
     */
    private Long messageId;
    private Long tagId;

    public GDJMessageTag() {
    }

    public GDJMessageTag(Long pkey, Long messageId, Long tagId) {
        this.pkey = pkey;
        this.messageId = messageId;
        this.tagId = tagId;
    }

    public Long getMessageId() {
        return messageId;
    }

    public Long getPkey() {
        return pkey;
    }

    public Long getTagId() {
        return tagId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public void setPkey(Long pkey) {
        this.pkey = pkey;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

}
