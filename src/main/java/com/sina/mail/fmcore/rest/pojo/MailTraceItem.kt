package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

/** Where a sent message stands with one of its recipients. */
class MailTraceItem {
    @SerializedName("email")
    var email: String = ""

    @SerializedName("status")
    var status: Int = 0
}
