/*
 * Gson model holding a quota count, which is 0 when absent, and a private expire string that has
 * no accessor here.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

class QuotaPojo{
    @SerializedName("quota")
    var quota: Int = 0

    @SerializedName("expire")
    private lateinit var expire: String
}
