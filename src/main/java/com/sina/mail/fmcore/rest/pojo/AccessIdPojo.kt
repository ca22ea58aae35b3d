/*
 * Gson-mapped pair of an access_id and an email; reading either one before it is set throws.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

class AccessIdPojo {
    @SerializedName("access_id")
    lateinit var accessId:String
    @SerializedName("email")
    lateinit var email:String
}
