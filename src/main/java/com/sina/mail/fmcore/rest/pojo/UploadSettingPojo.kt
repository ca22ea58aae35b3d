/*
 * Gson model of SMS upload settings: an enable flag plus message and number strings, each null
 * when absent.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

class UploadSettingPojo {
    @SerializedName("upload_sms")
    var uploadSms: Boolean?= null

    @SerializedName("upload_message")
    var uploadMessage: String? = null

    @SerializedName("upload_number")
    var uploadNumber: String? = null
}
