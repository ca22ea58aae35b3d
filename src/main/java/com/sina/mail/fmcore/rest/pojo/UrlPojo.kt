/*
 * Gson holder for a single required url string.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

class UrlPojo{
    @SerializedName("url")
    lateinit var url: String
}
