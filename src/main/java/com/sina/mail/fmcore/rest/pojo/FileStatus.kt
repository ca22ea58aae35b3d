/*
 * Gson model pairing a cloud file id with an integer status, which stays 0 when the reply has
 * none.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

internal class FileStatus {
    @SerializedName("id") private lateinit var id: String

    @SerializedName("status") private var status = 0
    fun getId(): String {
        return id
    }

    fun getStatus(): Int {
        return status
    }
}
