package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

/**
 * A whole message as 1/getmessage returns it; the store keeps its HTML body in the message's cache file,
 * its attachments in the attachment table and its copies in the message's row.
 */
class MailDetailPojo {
    @SerializedName("content") var content: String? = null
    @SerializedName("attachments") var attachments: List<FMAttachmentPojo>? = null
    @SerializedName("cc") var cc: List<MailAddress>? = null
}
