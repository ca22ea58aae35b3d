/*
 * Gson model of one signature with an id, a default flag, a name and optional content; nameOrEmpty
 * and contentOrEmpty return empty strings where reading the raw field would throw or give null.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

class SignaturePojo{
    @SerializedName("sid")
    lateinit var sid: String

    @SerializedName("default")
    var defaultFlag: Boolean = false
    val isDefault get() = defaultFlag

    @SerializedName("name")
    lateinit var name: String
    val nameOrEmpty get() = if (::name.isInitialized) name else ""

    @SerializedName("content")
    var content: String? = null
    val contentOrEmpty get() = content ?: ""

    /**
     * Transient, so Gson neither reads nor writes it; it is set only locally.
     */
    @JvmField
    @Transient
    var sortIndex: Int? = null
}
