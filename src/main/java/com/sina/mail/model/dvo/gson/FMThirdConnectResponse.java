/*
 * Holds the reply to a third-party connect request. It carries a binding flag, access and refresh
 * tokens with an expiry, the user id, email and mobile, a password flag and an original email.
 * Most fields take their JSON key from the field name; two use annotations to read a different
 * key.
 */
package com.sina.mail.model.dvo.gson;

import com.google.gson.annotations.SerializedName;

public class FMThirdConnectResponse {

    private boolean binding;
    private String access_token;
    /**
     * expire_in is a primitive long stored as received; nothing here converts it to a time.
     */
    private long expire_in;
    private String user_id;
    private String refresh_token;
    private String email;
    /**
     * Bound to the key set_password, while the field and its accessors are named password and
     * isPassword.
     */
    @SerializedName("set_password")
    private boolean password;
    private String mobile;
    /**
     * Read from the key orig_email, and starts as an empty string rather than null.
     */
    @SerializedName("orig_email")
    private String originalEmail = "";

    public String getAccess_token() {
        return access_token;
    }

    public String getEmail() {
        return email;
    }

    public long getExpire_in() {
        return expire_in;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOriginalEmail() {
        return originalEmail;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getUser_id() {
        return user_id;
    }

    public boolean isBinding() {
        return binding;
    }

    public boolean isPassword() {
        return password;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setBinding(boolean binding) {
        this.binding = binding;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpire_in(long expire_in) {
        this.expire_in = expire_in;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOriginalEmail(String originalEmail) {
        this.originalEmail = originalEmail;
    }

    public void setPassword(boolean password) {
        this.password = password;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
