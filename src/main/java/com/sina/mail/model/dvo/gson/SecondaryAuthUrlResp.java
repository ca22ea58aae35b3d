/*
 * Holds a url read from JSON by Gson; getUrl never returns null.
 */
package com.sina.mail.model.dvo.gson;

import com.google.gson.annotations.SerializedName;

public class SecondaryAuthUrlResp {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        if (url == null) url = "";
        return url;
    }
}
