/*
 * Gson model of one message in a mail list: ids, sender and recipients, subject and summary, size,
 * times, flags and tags.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

class MailSummary {
    /**
     * mid, from and flags are lateinit, so reading one that the reply lacked throws.
     */
    @SerializedName("mid") lateinit var mid: String

    @SerializedName("uid") var uid: Long = 0

    @SerializedName("fid") var fid = 0

    @SerializedName("from") lateinit var from: MailAddress

    @SerializedName("to") var to: List<MailAddress>? = null

    @SerializedName("subject") var subject: String? = null

    @SerializedName("summary") var summary: String? = null

    @SerializedName("size") var size: Int? = null

    @SerializedName("date") var date: Long = 0


    @SerializedName("flags") lateinit var flags: MailFlags

    @SerializedName("tags") var tags: List<TagModelPojo>? = null

    /**
     * BooleanTypeAdapter, not Gson's default handling, decides how this value is read.
     */
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("separately") var separately: Boolean? = null

    @SerializedName("sendtime") var sendTime: Long = 0






}
