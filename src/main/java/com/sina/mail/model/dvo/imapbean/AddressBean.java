/*
 * Holds one mail address and its display name, mapped from the JSON keys email and name, plus an
 * identifier that is set only through its setter. The getters differ in how they treat missing
 * values, so callers pick the one whose fallback they need.
 */
package com.sina.mail.model.dvo.imapbean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 邮箱地址实体
 */

public class AddressBean {

    public static final String UN_RECOGNIZED_EMAIL = "unrecognized@domain.com";


    @SerializedName("email")
    private String mEmail;

    private String mIdentifier;

    @SerializedName("name")
    private String mName;


    public String getEmail() {
        // Both a null and an empty email yield the placeholder address, so this never returns null
        // or "".
        if(TextUtils.isEmpty(mEmail)) return UN_RECOGNIZED_EMAIL;
        return mEmail;
    }

    public String getName() {
        return mName == null ? "" : mName;
    }


    public String getsm_displayName() {
        return mName == null ? "" : mName;
    }

    /**
     * Unlike getEmail, a missing email gives "" here rather than the placeholder.
     */
    public String getsm_email() {
        return mEmail == null ? "" : mEmail;
    }

    public String getsm_identifier() {
        return mIdentifier;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setIdentifier(String identifier) {
        mIdentifier = identifier;
    }

    public void setName(String name) {
        mName = name;
    }


}
