/*
 * Gson model of one page of mail summaries plus a message count that stays 0 when absent.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

class MailListResponse {
    // array
    @SerializedName("mails") var mails: List<MailSummary>? = null
    @SerializedName("msgcount") var msgCount = 0
}
