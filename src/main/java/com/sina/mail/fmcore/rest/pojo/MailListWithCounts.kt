/*
 * Gson model of a mail list of MailTagState items with message and unread counts, each 0 when
 * absent.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

class MailListWithCounts {
    @SerializedName("mails") var mails: List<MailTagState>? = null
    @SerializedName("msgcount") var msgCount = 0
    @SerializedName("unreadcount") var unreadCount = 0
}
