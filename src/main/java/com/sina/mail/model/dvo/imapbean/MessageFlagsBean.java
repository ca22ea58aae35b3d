/*
 * Pairs a message uid with its flags value; both start null and are read back exactly as set.
 */
package com.sina.mail.model.dvo.imapbean;

/**
 * 邮件标志更改
 *
 *
 */

public class MessageFlagsBean {

    private Long mFlags = null;
    private Long mUid = null;


    public Long getUid() {
        return mUid;
    }

    public Long getsm_flags() {
        return mFlags;
    }

    public void setFlags(Long flags) {
        mFlags = flags;
    }

    public void setUid(Long uid) {
        mUid = uid;
    }

}
