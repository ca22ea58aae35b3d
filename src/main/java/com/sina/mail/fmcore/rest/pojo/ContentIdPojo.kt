/*
 * Gson holder for a single id read from the cid or uid key; reading it before it is set throws.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

class ContentIdPojo{
    @SerializedName("cid", alternate = ["uid"])
    lateinit var cid: String
}
