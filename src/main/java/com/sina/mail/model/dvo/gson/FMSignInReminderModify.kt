/*
 * Gson model with client, device, message, status and time fields.
 */
package com.sina.mail.model.dvo.gson

import com.google.gson.annotations.SerializedName

/**
 * isFPlus maps the JSON key isf+, which can't be a Kotlin name; isVip and isFPlus default to
 * false.
 */
data class FMSignInReminderModify(
    val client_id: String,
    val device_id: String,
    val email: String,
    val msg: String,
    val status: Boolean,
    val time: String,
    val isVip: Boolean = false,
    @SerializedName("isf+")
    val isFPlus: Boolean = false
)
