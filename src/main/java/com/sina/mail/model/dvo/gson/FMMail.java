/*
 * Holds one mail summary as read from JSON: ids, subject, summary, size, date, sender and
 * recipients as AddressBean, tags, flags and folder id. The getsm_ accessors convert some of this
 * data: date becomes a Date, flags become a packed mask through FMFlags, and the summary is cut to
 * 100 characters. The other accessors return their fields unchanged.
 */
package com.sina.mail.model.dvo.gson;

import com.sina.mail.model.dvo.imapbean.AddressBean;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class FMMail {

    @SerializedName("mid")
    private String mid;
    @SerializedName("subject")
    private String subject;
    @SerializedName("summary")
    private String summary;
    @SerializedName("size")
    private Integer size;
    @SerializedName("date")
    private Integer date;
    @SerializedName("uid")
    private Long uid;
    @SerializedName("from")
    private AddressBean from;
    @SerializedName("to")
    private List<AddressBean> to = null;
    @SerializedName("tags")
    private List<Integer> tags = null;

    @SerializedName("flags")
    private FMFlags flags;
    @SerializedName("fid")
    private Integer fid;

    public Integer getDate() {
        return date;
    }

    public Integer getFid() {
        return fid;
    }

    public FMFlags getFlags() {
        return flags;
    }

    public AddressBean getFrom() {
        return from;
    }

    public String getMid() {
        return mid;
    }

    public Integer getSize() {
        return size;
    }

    public String getSubject() {
        return subject;
    }

    public String getSummary() {
        return summary;
    }

    public List<Integer> getTags() {
        return tags;
    }

    public List<AddressBean> getTo() {
        return to;
    }

    public Long getUid() {
        return uid;
    }


    public Date getsm_date(){
        // Multiplying by 1000L makes the product a long, so seconds become milliseconds without
        // int overflow. For example, date 1,500,000,000 gives 1,500,000,000,000 ms, which an int
        // cannot hold. date must be non-null, because it is unboxed.
        long time = date*1000L;
        return new Date(time);
    }

    public Long getsm_flags(){
        // flags must be non-null here; the mask comes from FMFlags.getMessageFlags and is boxed to
        // Long.
        return flags.getMessageFlags();
    }

    public String getsm_mid() {
        return mid ;
    }

    public String getsm_sketch() {
        // Keeps only the first 100 characters: a 250-character summary returns characters 0 to 99,
        // and one of 100 or fewer is returned whole. summary must be non-null.
        if(summary.length()>100){
            return summary.substring(0,100);
        }
        return summary;
    }

    public String getsm_subject() {
        return subject;
    }

    public Long getsm_uid() {
        return uid;
    }

    public void setDate(Integer date) {
        this.date = date;
    }

    public void setFid(Integer fid) {
        this.fid = fid;
    }

    public void setFlags(FMFlags flags) {
        this.flags = flags;
    }

    public void setFrom(AddressBean from) {
        this.from = from;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTags(List<Integer> tags) {
        this.tags = tags;
    }

    public void setTo(List<AddressBean> to) {
        this.to = to;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

}
