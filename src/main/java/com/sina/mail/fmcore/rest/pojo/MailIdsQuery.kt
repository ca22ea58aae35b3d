/*
 * Gson model of a mail id query: a list of mids and optional fromUid, toUid and maxUid bounds.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

class MailIdsQuery {
    @SerializedName("mids") var mids: List<Long>? = null
    @SerializedName("fromUid") var fromUid: Long? = null
    @SerializedName("toUid") var toUid: Long? = null
    @SerializedName("maxUid") var maxUid: Long? = null

}
