package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

/**
 * Fields stay null when absent, so callers can tell a missing maxUid from 0.
 */
internal class MailIdsQuery {
    @SerializedName("mids") private var mids: List<Long>? = null
    @SerializedName("fromUid") private var fromUid: Long? = null
    @SerializedName("toUid") private var toUid: Long? = null
    @SerializedName("maxUid") private var maxUid: Long? = null
    fun getMids(): List<Long>? {
        return mids
    }

    fun getMaxUid(): Long? {
        return maxUid
    }
}
