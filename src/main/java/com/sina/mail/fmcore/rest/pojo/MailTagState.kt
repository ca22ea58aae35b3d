package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

/**
 * The flags and tags of one message as 1/getmessagesbyids?type=2 lists them.
 */
class MailTagState {
    @SerializedName("mid") lateinit var mid: String

    @SerializedName("flags") lateinit var flags: MailFlags

    @SerializedName("tags") var tags: List<TagModelPojo>? = null
}
