package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

/**
 * A whole message as 1/getmessage returns it; the store keeps its HTML body in the message's cache file
 * and its attachments in the attachment table.
 */
class MailDetailPojo {
    @SerializedName("content") var content: String? = null
    @SerializedName("attachments") var attachments: List<FMAttachmentPojo>? = null
}
