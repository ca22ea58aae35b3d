/*
 * Error record with a type, optional code and message, stored as JSON.
 */
package com.sina.mail.newcore

import com.google.gson.annotations.SerializedName

data class SMErrorPojo(

    @SerializedName("type")
    val type: Int,

    @SerializedName("code")
    val code: Int?,

    @SerializedName("msg")
    val msg: String?
)
