package com.sina.mail.model.dvo.gson;

import com.google.gson.annotations.SerializedName;

/** The server's answer to adding or updating a personal contact: the contact's uid. */
public class EditPersonalContactResp {

    @SerializedName("uid")
    private Long uid;

    public Long getUid() {
        return uid;
    }
}
