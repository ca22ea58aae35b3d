/*
 * Immutable task record read through Gson; the JSON keys maxnum and signnum fill the camel-case
 * properties maxNum and signNum.
 */
package com.sina.mail.model.dvo.gson

import com.google.gson.annotations.SerializedName

data class Task(
    val action: String,
    val button: String,
    val desc: String,
    val id: Int,
    @SerializedName("maxnum")
    val maxNum: Int,
    val name: String,
    val pic: String,
    @SerializedName("signnum")
    val signNum: Int,
    val status: Boolean
)
