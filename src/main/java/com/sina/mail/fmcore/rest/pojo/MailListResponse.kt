package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

internal class MailListResponse {
    // array
    @SerializedName("mails") private var mails: List<MailSummary2>? = null
    /**
     * Defaults to 0 when "msgcount" is absent.
     */
    @SerializedName("msgcount") private var msgCount = 0
    fun getMails(): List<MailSummary2>? {
        return mails
    }
}
