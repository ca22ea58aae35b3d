package com.sina.mail.model.dvo.gson;

import com.google.gson.annotations.SerializedName;

/**
 * The id the mail service gives this install when it registers the device; kept in the common
 * preferences once received.
 */
public class SinaMailDeviceID {
    @SerializedName("device_id")
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
