/*
 * Holds one contact as read from JSON and converts lists of contacts into GDContact objects. Two
 * fields accept an alternate key: cid also reads uid, and description also reads note. Besides the
 * plain getters, getsm_ accessors expose the same fields under a second set of names. convertToGd
 * copies each contact into a new GDContact through CommonUtils.copyProperties.
 */
package com.sina.mail.model.dvo.gson;

import com.sina.mail.model.dao.GDContact;

import app.util.common.CommonUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SMContact {
    @SerializedName("name")
    private String name;
    @SerializedName(value = "cid",alternate = {"uid"})
    private Long cid;
    /**
     * email, emailBak and description are public, so other code can change them without going
     * through the setters.
     */
    @SerializedName("email")
    public String email;
    @SerializedName("email_bak")
    public String emailBak;
    @SerializedName(value = "remarks",alternate = {"note"})
    public String description;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("home_addr")
    private String address;
    /**
     * Starts at 1 and has no annotation; within this class it is set by setType and read by
     * getsm_type.
     */
    private int type = 1;


    /**
     * Always returns a new list, which is empty for null or empty input. Null elements are
     * skipped, so [a, null, b] yields two GDContacts in the same order as the input.
     */
    public static List<GDContact> convertToGd(List<SMContact> smContacts){
        List<GDContact> result = new ArrayList<>();

        if(smContacts==null||smContacts.isEmpty()) return result;
        for(SMContact smCo: smContacts){

            if(smCo!=null){
                GDContact gdContact = new GDContact();
                CommonUtils.copyProperties(smCo,gdContact,false);
                result.add(gdContact);
            }


        }


        return result;
    }

    public Long getCid() {
        return cid;
    }


    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public String getEmailBak() {
        return emailBak;
    }


    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getsm_address() {
        return address ;

    }

    public String getsm_cellPhone() {

        return mobile;
    }

    public String getsm_description() {
        return description ;
    }

    public String getsm_displayName() {
        return name ;
    }

    public String getsm_email() {
        return email;
    }

    public String getsm_emailBak() {
        return emailBak ;
    }

    public int getsm_type() {
        return type;
    }

    public Long getsm_uid() {
        return cid;
    }



    public void setCid(Long cid) {
        this.cid = cid;
    }


    public void setDescription(String description) {
        this.description = description;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailBak(String emailBak) {
        this.emailBak = emailBak;
    }


    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setType(int type) {
        this.type = type;
    }
}
