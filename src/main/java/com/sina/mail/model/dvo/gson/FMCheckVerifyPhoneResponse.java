/*
 * Carries a phone verification reply made of the upload_sms flag, the upload_number and
 * upload_mesage strings and an access_id, each stored and returned unchanged.
 */
package com.sina.mail.model.dvo.gson;

public class FMCheckVerifyPhoneResponse {

    private boolean upload_sms;
    private String upload_number;
    /**
     * The field keeps the spelling upload_mesage, and its getter and setter use the same spelling.
     */
    private String upload_mesage;
    private String access_id;

    public String getAccess_id() {
        return access_id;
    }

    public String getUpload_mesage() {
        return upload_mesage;
    }

    public String getUpload_number() {
        return upload_number;
    }

    public boolean isUpload_sms() {
        return upload_sms;
    }

    public void setAccess_id(String access_id) {
        this.access_id = access_id;
    }

    public void setUpload_mesage(String upload_mesage) {
        this.upload_mesage = upload_mesage;
    }

    public void setUpload_number(String upload_number) {
        this.upload_number = upload_number;
    }

    public void setUpload_sms(boolean upload_sms) {
        this.upload_sms = upload_sms;
    }

}
