package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

/**
 * A key missing from the JSON leaves its flag false, because the declared defaults are set before
 * Gson fills the fields.
 */
internal class MailFlags {
    @SerializedName("read") private var read = false

    @SerializedName("star") private var star = false

    @SerializedName("att") private var att = false

    @SerializedName("reply") private var reply = false

    @SerializedName("forward") private var forward = false

    @SerializedName("system") private var system = false

    @SerializedName("important") private var important = false


    fun isRead(): Boolean {
        return read
    }

    fun isStar(): Boolean {
        return star
    }

    fun isAtt(): Boolean {
        return att
    }


    fun isImportant(): Boolean {
        return important
    }
}
