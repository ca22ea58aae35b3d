package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

/**
 * The answer to a request for a sign-in code by text message: a robot check to pass first, or an
 * up-link number that the user texts [msg] to instead of typing a code.
 */
class PhoneCodePojo {
    @SerializedName("robot_check_url")
    var robotCheckUrl: String? = null

    @SerializedName("uplink")
    var isUpLink: Boolean? = null

    @SerializedName("upload_phone")
    var uploadPhone: String? = null

    @SerializedName("msg")
    var msg: String? = null
}
