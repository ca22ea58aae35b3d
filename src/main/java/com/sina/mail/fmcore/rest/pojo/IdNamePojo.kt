/*
 * Gson pair of a required id and name, both lateinit.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

class IdNamePojo {
    @SerializedName("id")
    lateinit var id: String

    @SerializedName("name")
    lateinit var name: String
}
