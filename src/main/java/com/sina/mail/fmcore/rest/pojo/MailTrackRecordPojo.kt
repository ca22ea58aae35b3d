/*
 * Gson model of one tracking record: a recipient's name and email plus read and download times,
 * each of which is 0 when absent.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

class MailTrackRecordPojo {
    @SerializedName("name")
    lateinit var name: String

    @SerializedName("email")
    lateinit var email: String

    @SerializedName("read_time")
    var readTime: Long = 0L

    @SerializedName("download_time")
    var downloadTime: Long = 0L
}
