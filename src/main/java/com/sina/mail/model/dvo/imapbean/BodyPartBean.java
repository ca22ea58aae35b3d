/*
 * Describes one body part or attachment of a message: its MIME type, name, size, encoding,
 * charset, content id, inline flag, part id and owning message id. Values are filled through
 * setters and read back through the getsm_ getters. Every getter returns its value unchanged
 * except the MIME type, which is lower-cased or derived from the file name.
 */
package com.sina.mail.model.dvo.imapbean;

import android.text.TextUtils;

import app.util.common.CommonUtils;


/**
 * 邮件附件信息实体
 *
 */

public class BodyPartBean {

    private Long messageId;
    private String mCharset;
    private String mContentId;
    private String mEncoding;
    private Long mFileSize;
    private Boolean mInline;
    /**
     * Starts as "" rather than null, so getsm_mimeType falls back to the name-based lookup until a
     * type is set.
     */
    private String mMimeType = "";
    private String mName;
    private String mPartId;
    private String mType;


    public String getsm_charset() {
        return mCharset;
    }

    public String getsm_contentId() {
        return mContentId;
    }

    public String getsm_encoding() {
        return mEncoding;
    }

    public Long getsm_fileSize() {
        return mFileSize;
    }

    public Boolean getsm_inline() {
        return mInline;
    }

    public Long getsm_messageId() {
        return messageId;
    }

    public String getsm_mimeType() {
        // TextUtils.isEmpty covers both null and "", so calling setMimeType(null) also triggers
        // the fallback.
        if(TextUtils.isEmpty(mMimeType)) {
            String name = mName;
            if(TextUtils.isEmpty(name)) return "application/octet-stream";
            // Takes the text after the last dot, or the whole name when it has no dot; for example
            // "report.final.PDF" gives "PDF" and "README" gives "README".
            String suffix = kotlin.text.StringsKt.substringAfterLast(name, ".", name);
            return CommonUtils.getMimeTypeFromExtension(suffix);
        }
        // A stored type such as "Image/JPEG" comes back as "image/jpeg".
        return mMimeType.toLowerCase();
    }

    public String getsm_name() {
        return mName;
    }

    public String getsm_partId() {
        return mPartId;
    }

    public String getsm_type() {
        return mType;
    }

    public void setCharset(String charset) {
        mCharset = charset;
    }

    public void setContentId(String contentId) {
        mContentId = contentId;
    }

    public void setEncoding(String encoding) {
        mEncoding = encoding;
    }

    public void setFileSize(Long fileSize) {
        mFileSize = fileSize;
    }

    public void setInline(Boolean inline) {
        mInline = inline;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public void setMimeType(String mimeType) {
        mMimeType = mimeType;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPartId(String partId) {
        mPartId = partId;
    }

    public void setType(String type) {
        mType = type;
    }

    @Override
    public String toString() {
        // Prints the stored mMimeType field, not the value derived by getsm_mimeType, so an unset
        // type shows as ''.
        StringBuilder sb = new StringBuilder();
        sb.append("BodyPartBean{");
        sb.append("messageId=").append(messageId);
        sb.append(", mMimeType='");
        sb.append(mMimeType).append('\'');
        sb.append(", mName='");
        sb.append(mName).append('\'');
        sb.append(", mFileSize=").append(mFileSize);
        sb.append(", mType='");
        sb.append(mType).append('\'');
        sb.append(", mCharset='");
        sb.append(mCharset).append('\'');
        sb.append(", mContentId='");
        sb.append(mContentId).append('\'');
        sb.append(", mEncoding='");
        sb.append(mEncoding).append('\'');
        sb.append(", mInline=").append(mInline);
        sb.append(", mPartId='");
        sb.append(mPartId).append('\'').append('}');
        return sb.toString();
    }
}
