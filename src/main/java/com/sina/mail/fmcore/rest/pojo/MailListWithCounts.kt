package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

/**
 * The counts stay 0 when their keys are absent; only the mail list is read out.
 */
internal class MailListWithCounts {
    @SerializedName("mails") private var mails: List<MailTagState>? = null
    @SerializedName("msgcount") private var msgCount = 0
    @SerializedName("unreadcount") private var unreadCount = 0
    fun getMails(): List<MailTagState>? {
        return mails
    }
}
