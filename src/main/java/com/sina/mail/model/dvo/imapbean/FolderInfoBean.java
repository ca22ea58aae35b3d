/*
 * Holds values read for one mail folder: its message count and the uid-next and uid-validity
 * values, each set and read back unchanged.
 */
package com.sina.mail.model.dvo.imapbean;

/**
 * 文件夹数据实体
 *
 */

public class FolderInfoBean {

    /**
     * An int that defaults to 0, while the two uid fields stay null until set.
     */
    private int mMessageCount;
    private Long mUidNext;
    private Long mUidValidity;

    public int getsm_messageCount() {
        return mMessageCount;
    }

    public Long getsm_uidNext() {
        return mUidNext;
    }

    public Long getsm_uidValidity() {
        return mUidValidity;
    }

    public void setMessageCount(int messageCount) {
        mMessageCount = messageCount;
    }

    public void setUidNext(Long uidNext) {
        mUidNext = uidNext;
    }

    public void setUidValidity(Long uidValidity) {
        mUidValidity = uidValidity;
    }
}
