/*
 * Gson model of a login response holding tokens, expiry, user identity and account-state flags.
 * Every field except binding is nullable and stays null when the response leaves it out; binding
 * defaults to false.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

class LoginTokenPojo {
    @SerializedName("access_token")
    var accessToken: String? = null

    /**
     * The key is expire_in, not the expires_in that OAuthTokenPojo reads, so the two models do not
     * parse each other's responses.
     */
    @SerializedName("expire_in")
    var expireIn: Long? = null

    @SerializedName("refresh_token")
    var refreshToken: String? = null

    @SerializedName("user_id")
    var userId: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("orig_email")
    var origEmail: String? = null

    @SerializedName("set_password")
    var setPassword: Boolean? = null
    @SerializedName("verify_password")
    var verifyPassword: Boolean? = null
    @SerializedName("mobile")
    var mobile: String? = null
    @SerializedName("binding")
    var binding: Boolean = false
}
