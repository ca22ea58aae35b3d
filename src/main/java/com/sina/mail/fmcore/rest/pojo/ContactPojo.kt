/*
 * Gson model of one contact: cid and email are required lateinit fields, and each optional text
 * field has an OrEmpty getter that turns null into an empty string.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

class ContactPojo{

    /**
     * When reading, Gson takes the id from either the cid or the uid key; when writing, it emits
     * cid.
     */
    @SerializedName(value = "cid", alternate = ["uid"])
    lateinit var cid: String

    @SerializedName("email")
    lateinit var email: String

    @SerializedName("name")
    var name: String? = null

    @SerializedName("mobile")
    var mobile: String? = null
    val mobileOrEmpty get() = mobile ?: ""

    @SerializedName("home_addr")
    var homeAddr: String? = null
    val homeAddrOrEmpty get() = homeAddr ?: ""

    @SerializedName("email_bak")
    var emailBak: String? = null
    val emailBakOrEmpty get() = emailBak ?: ""

    /**
     * When reading, either the remarks or the note key fills this field.
     */
    @SerializedName(value = "remarks", alternate = ["note"])
    var remarks: String? = null
    val nameOrEmpty get() = name ?: ""
    val remarksOrEmpty get() = remarks ?: ""
}
