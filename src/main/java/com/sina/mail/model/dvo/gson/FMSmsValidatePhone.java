/*
 * Holds the uploadSms flag and the uploadNumber and uploadMessage strings from a phone validation
 * reply, with plain getters and setters.
 */
package com.sina.mail.model.dvo.gson;

import com.google.gson.annotations.SerializedName;

public class FMSmsValidatePhone {

    @SerializedName("uploadSms")
    private boolean uploadSms;
    @SerializedName("uploadNumber")
    private String uploadNumber;
    /**
     * The JSON key is spelled uploadMesage while the field is uploadMessage, so the annotation
     * must keep that spelling for the value to be read.
     */
    @SerializedName("uploadMesage")
    private String uploadMessage;

    public String getUploadMessage() {
        return uploadMessage;
    }

    public String getUploadNumber() {
        return uploadNumber;
    }

    public boolean isUploadSms() {
        return uploadSms;
    }

    public void setUploadMessage(String uploadMessage) {
        this.uploadMessage = uploadMessage;
    }

    public void setUploadNumber(String uploadNumber) {
        this.uploadNumber = uploadNumber;
    }

    public void setUploadSms(boolean uploadSms) {
        this.uploadSms = uploadSms;
    }
}
