/*
 * Gson model of an OAuth token response; access_token is required, while expiry, uid and email are
 * nullable.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

class OAuthTokenPojo {
    @SerializedName("access_token")
    lateinit var accessToken: String

    @SerializedName("expires_in")
    var expiresIn: Long? = null

    @SerializedName("uid")
    var uid: String? = null

    @SerializedName("email")
    var email: String? = null
}
