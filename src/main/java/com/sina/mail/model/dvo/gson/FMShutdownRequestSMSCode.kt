/*
 * Carries two upload strings and a flag, which Gson fills from the snake_case JSON keys.
 */
package com.sina.mail.model.dvo.gson

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName keys must match the JSON spelling exactly, even when the property name spells
 * it differently.
 */
data class FMShutdownRequestSMSCode(
    @SerializedName("upload_mesage")
    val uploadMessage: String,
    @SerializedName("upload_number")
    val uploadNumber: String,
    @SerializedName("upload_sms")
    val uploadSms: Boolean
)
