/*
 * Model of a payment link returned with a temporary token, its expiry, a uid and an email.
 */
package com.sina.mail.model.dvo.gson

import com.google.gson.annotations.SerializedName

/**
 * Only email is declared nullable; expires_in and temporary_token keep their snake_case names as
 * properties.
 */
data class FMPaymentAndToken(
        @SerializedName("expires_in")
        val expires_in: Int,
        @SerializedName("pay_link")
        val payLink: String,
        @SerializedName("temporary_token")
        val temporary_token: String,
        @SerializedName("uid")
        val uid: String,
        @SerializedName("email")
        val email: String?
)
