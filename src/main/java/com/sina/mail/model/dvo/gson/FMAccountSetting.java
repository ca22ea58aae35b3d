/*
 * Maps the account settings JSON object to fields through Gson @SerializedName keys and exposes
 * them with plain getters and setters. Besides the profile values, it carries the user's service
 * list, a storage amount and a set of link strings. Only getSignature does more than return its
 * field: it replaces a null signature with an empty string. Two fields have a Java name that
 * differs from their JSON key. Renaming a field therefore leaves the mapping intact, but changing
 * an annotation value changes which key is read.
 */
package com.sina.mail.model.dvo.gson;

import com.sina.mail.model.dvo.freemail.FMService;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FMAccountSetting {
    @SerializedName("phone_number")
    private String phone_number;
    @SerializedName("email")
    private String email;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("signature")
    private String signature;
    @SerializedName("services")
    private List<FMService.ServicesBean> services;
    @SerializedName("userspace")
    private long userspace;
    /**
     * Read from the key fplusExperience, which differs from the field name in case, so the
     * annotation decides the match.
     */
    @SerializedName("fplusExperience")
    private boolean fPlusExperience;
    /**
     * Bound to the key centerLink, although the field and its accessors are named vipCenterLink.
     */
    @SerializedName("centerLink")
    private String vipCenterLink;
    @SerializedName("memberLink")
    private String memberLink;
    @SerializedName("purchaseLink")
    private String purchaseLink;
    @SerializedName("downloadLink")
    private String downloadLink;
    @SerializedName("payLink")
    private String payLink;
    @SerializedName("billLink")
    private String billLink;
    @SerializedName("uploadLink")
    private String uploadLink;

    public String getBillLink() {
        return billLink;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public String getEmail() {
        return email;
    }

    public String getMemberLink() {
        return memberLink;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPayLink() {
        return payLink;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getPurchaseLink() {
        return purchaseLink;
    }

    public List<FMService.ServicesBean> getServices() {
        return services;
    }

    public String getSignature() {
        // Stores the empty string back into the field. After the first call the field itself is no
        // longer null, and a later setSignature(null) is undone by the next read.
        if(this.signature ==null) this.signature ="";
        return this.signature;
    }

    public String getUploadLink() {
        return uploadLink;
    }

    public long getUserspace() {
        return userspace;
    }

    public String getVipCenterLink() {
        return vipCenterLink;
    }

    public boolean isfPlusExperience() {
        return fPlusExperience;
    }

    public void setBillLink(String billLink) {
        this.billLink = billLink;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMemberLink(String memberLink) {
        this.memberLink = memberLink;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPayLink(String payLink) {
        this.payLink = payLink;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setPurchaseLink(String purchaseLink) {
        this.purchaseLink = purchaseLink;
    }

    public void setServices(List<FMService.ServicesBean> services) {
        this.services = services;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUploadLink(String uploadLink) {
        this.uploadLink = uploadLink;
    }

    public void setUserspace(long userspace) {
        this.userspace = userspace;
    }

    public void setVipCenterLink(String vipCenterLink) {
        this.vipCenterLink = vipCenterLink;
    }

    public void setfPlusExperience(boolean fPlusExperience) {
        this.fPlusExperience = fPlusExperience;
    }
}
