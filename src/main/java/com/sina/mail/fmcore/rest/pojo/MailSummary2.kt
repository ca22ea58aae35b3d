package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * mid, from and flags are lateinit: if the JSON lacks them, their getters throw
 * UninitializedPropertyAccessException instead of returning null.
 */
internal class MailSummary2 {
    @SerializedName("mid") private lateinit var mid: String

    @SerializedName("uid") private var uid: Long = 0

    @SerializedName("fid") private var fid = 0

    @SerializedName("from") private lateinit var from: MailAddress

    @SerializedName("to") private var to: List<MailAddress>? = null

    @SerializedName("subject") private var subject: String? = null

    @SerializedName("summary") private var summary: String? = null

    @SerializedName("size") private var size: Int? = null

    /**
     * Stays 0 when "date" is absent.
     */
    @SerializedName("date") private var date: Long = 0


    @SerializedName("flags") private lateinit var flags: MailFlags

    @SerializedName("tags") private var tags: List<Int>? = null

    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("separately") private var separately: Boolean? = null

    @SerializedName("sendtime") private var sendTime: Long = 0

    fun getFid(): Int {
        return fid
    }

    fun getDate(): Long {
        return date
    }


    fun getFlags(): MailFlags {
        return flags
    }

    fun getSummary(): String? {
        return summary
    }

    fun getSubject(): String? {
        return subject
    }


    fun getFrom(): MailAddress {
        return from
    }


    fun getMid(): String {
        return mid
    }
}
