package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

/**
 * The data of a sign-in (1/sauth): the access token and the account's uid.
 */
class LoginResultPojo {
    @SerializedName("access_token")
    var token: String? = null

    @SerializedName("uid")
    var uid: String? = null

    @SerializedName("email")
    var email: String? = null
}
