/*
 * Pairs a message uid and its flags value with a set of affected flag values. The set must be
 * given at construction and cannot be replaced afterwards.
 */
package com.sina.mail.model.dvo.imapbean;

import androidx.annotation.NonNull;

import java.util.HashSet;

/**
 * 邮件标志更改数据
 *
 */

public class FlagBean {

    private Long mFlags;
    private Long mUid;
    private HashSet<Long> affectedFlags;

    public FlagBean(@NonNull HashSet<Long> affectedFlags) {
        // Keeps the caller's set itself rather than a copy, so later changes to that set show
        // through getAffectedFlags.
        this.affectedFlags = affectedFlags;
    }

    public HashSet<Long> getAffectedFlags() {
        return affectedFlags;
    }

    public Long getsm_flags() {
        return mFlags;
    }

    public Long getsm_uid() {
        return mUid;
    }

    public void setFlags(Long flags) {
        mFlags = flags;
    }

    public void setUid(Long uid) {
        mUid = uid;
    }

}
