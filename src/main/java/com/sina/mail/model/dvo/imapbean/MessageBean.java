/*
 * Holds one fetched message: its address lists by role, its sender and from addresses,
 * attachments, date, flags, message id, subject, uid and sequence number. The four recipient lists
 * and the attachment list start empty. The recipient lists have no setters, so callers fill them
 * by adding to the lists the getters return. The int constants give a numeric code for each
 * address role.
 */
package com.sina.mail.model.dvo.imapbean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 邮件接口数据实体
 */

public class MessageBean {

    /**
     * 抄送人
     */
    public static final int Cc = 0;
    /**
     * 密送人
     */
    public static final int Bcc = 1;
    /**
     * 回复信
     */
    public static final int ReplyTo = 2;
    /**
     * 主送
     */
    public static final int MailTo = 3;
    /**
     * 发件人
     */
    public static final int From = 4;

    /**
     * 代表邮箱
     */
    public static final int Sender = 5;


    /* 抄送人 */
    private List<AddressBean> mCc = new ArrayList<>();
    /* 密送人 */
    private List<AddressBean> mBcc = new ArrayList<>();
    /* 回复信 */
    private List<AddressBean> mReplyTo = new ArrayList<>();
    /* 主送 */
    private List<AddressBean> mMailTo = new ArrayList<>();
    /*发件人*/
    private AddressBean mFrom;

    /* 代表邮箱 */
    private AddressBean mSender;

    /**
     * 附件列表
     */
    private List<BodyPartBean> mAttachmentList = new ArrayList<>();


    private HashMap<String, AddressBean> mAllAddresses;

    private Date mDate;

    /**
     * Stored as one Long; this class does not interpret its bits.
     */
    private Long mFlags;
    private String mMessageId;
    private String mSubject;
    private Long mUid;

    /**
     * Boxed like the other numeric fields, so it reads as null until set.
     */
    private Long mSequenceNumber;

    /**
     * 邮件地址
     */
    public HashMap<String, AddressBean> getAllAddresses() {
        // The map is created on the first call, so the field is null until then, but this getter
        // never returns null.
        if (mAllAddresses == null) {
            mAllAddresses = new HashMap<>();
        }
        return mAllAddresses;
    }

    /**
     * 邮件附件列表
     */
    public List<BodyPartBean> getAttachmentList() {
        // Returns the live list, so additions made by the caller change this message's
        // attachments.
        return mAttachmentList;
    }

    public List<AddressBean> getBcc() {
        return mBcc;
    }

    /**
     * 抄送列表
     */
    public List<AddressBean> getCc() {
        return mCc;
    }

    /**
     * 发件人
     */
    public AddressBean getFrom() {
        // Null until setFrom is called; unlike the list fields, it has no empty default.
        return mFrom;
    }

    /**
     * 主送
     */
    public List<AddressBean> getMailTo() {
        return mMailTo;
    }

    public List<AddressBean> getReplyTo() {
        return mReplyTo;
    }

    public AddressBean getSender() {
        return mSender;
    }

    /**
     * 邮件发送日期
     */
    public Date getsm_date() {
        return mDate;
    }

    public Long getsm_flags() {
        return mFlags;
    }

    public String getsm_messageId() {
        return mMessageId;
    }

    /**
     * 序列号
     */
    public Long getsm_sequenceNumber() {
        return mSequenceNumber;
    }

    /**
     * 主题
     */
    public String getsm_subject() {
        return mSubject;
    }

    public Long getsm_uid() {
        return mUid;
    }


    public void setAttachmentList(List<BodyPartBean> attachmentList) {
        // Replaces the list reference itself, so the passed list becomes the one getAttachmentList
        // returns, including null if null is passed.
        mAttachmentList = attachmentList;
    }


    public void setDate(Date date) {
        mDate = date;
    }

    public void setFlags(Long flags) {
        mFlags = flags;
    }

    public void setFrom(AddressBean from) {
        mFrom = from;
    }

    public void setMessageId(String messageId) {
        mMessageId = messageId;
    }

    public void setSender(AddressBean sender) {
        mSender = sender;
    }

    public void setSequenceNumber(Long sequenceNumber) {
        mSequenceNumber = sequenceNumber;
    }

    public void setSubject(String subject) {
        mSubject = subject;
    }

    public void setUid(Long uid) {
        mUid = uid;
    }

}
