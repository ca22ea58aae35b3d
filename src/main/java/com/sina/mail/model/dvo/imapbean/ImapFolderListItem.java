/*
 * Describes one folder from an IMAP folder listing, with its display name, order, flags, path,
 * parent path and standard type. compareTo places items without a parent path before those with
 * one, and otherwise orders them by path string. displayOrder plays no part in that ordering.
 */
package com.sina.mail.model.dvo.imapbean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * Imap 获取文件夹信息
 *
 */

public class ImapFolderListItem implements Comparable<ImapFolderListItem> {

    private String mDisplayName;
    private int mDisplayOrder;
    private String mFlags;
    private String mParentPath;
    private String mPath;
    private String mStandardType;

    public String getParentPath() {
        return mParentPath;
    }

    public String getsm_displayName() {
        return mDisplayName;
    }

    public int getsm_displayOrder() {
        return mDisplayOrder;
    }

    public String getsm_flags() {
        return mFlags;
    }

    public String getsm_path() {
        return mPath;
    }

    public String getsm_standardType() {
        return mStandardType;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    public void setDisplayOrder(int displayOrder) {
        mDisplayOrder = displayOrder;
    }

    public void setFlags(String flags) {
        mFlags = flags;
    }

    public void setParentPath(String parentPath) {
        // A null argument is ignored, so an earlier parent path is kept rather than cleared.
        if(parentPath == null) return;
        mParentPath = parentPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setStandardType(String standardType) {
        mStandardType = standardType;
    }


    @Override
    public int compareTo(@NonNull ImapFolderListItem o) {
        boolean parentEmpty = TextUtils.isEmpty(mParentPath);
        boolean otherParentEmpty = TextUtils.isEmpty(o.mParentPath);
        int ret = 0;
        // The condition is true only when exactly one side has an empty parent path.
        if(!(parentEmpty && otherParentEmpty) && !(!parentEmpty && !otherParentEmpty)) {
            // The result depends on emptiness, so a "" parent path on this side gives -1, the
            // same as null.
            if(!parentEmpty) return 1;
            return -1;
        }
        // When either path is null or empty the items compare as equal (0). Otherwise, for
        // example, "INBOX" sorts before "INBOX/Work", because String.compareTo ranks a prefix
        // first.
        if (!TextUtils.isEmpty(mPath) && !TextUtils.isEmpty(o.mPath)) {
            ret = mPath.compareTo(o.mPath);
        }
        return ret;
    }

}
