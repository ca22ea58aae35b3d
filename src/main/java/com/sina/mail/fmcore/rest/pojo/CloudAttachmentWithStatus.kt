/*
 * Pairs an attachment id with its attachment, if any, and a sharing status that can be set after
 * construction.
 */
package com.sina.mail.fmcore.rest.pojo

class CloudAttachmentWithStatus(
    val id: String,
    val cloudAtt: CloudAttachment?,
    var sharedStatus: Int?,
) {
    override fun toString(): String =
        "CloudAttPojoWithSharedStatus(cloudAttPojo=$cloudAtt, sharedStatus=$sharedStatus)"
}
